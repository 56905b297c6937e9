/*
 * P is the screen's own presenter type, so setPresenter accepts only the matching presenter.
 */
package com.cytalin.qianjie.base;

/**
 * Parent of every screen view. BaseActivity and BaseFragment supply the toasts.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    void toast(String message);

    void toast(int resId);

    void toastError();
}
