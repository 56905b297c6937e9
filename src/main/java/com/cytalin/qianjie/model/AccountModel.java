package com.cytalin.qianjie.model;

/**
 * Account reply of ApiService.getInfo. No caller reads a field of it.
 */
public class AccountModel {
}
