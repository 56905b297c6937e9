/*
 * start and destory are the two hooks every presenter must offer.
 */
package com.cytalin.qianjie.base;

/**
 * Parent of every screen presenter. Views call destory() when they go away.
 */
public interface BasePresenter {

    void start();

    void destory();
}
