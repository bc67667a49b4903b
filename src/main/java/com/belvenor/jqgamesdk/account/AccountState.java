/*
 * Process-wide static fields for the logged-in account, null until assigned.
 */
package com.belvenor.jqgamesdk.account;

/**
 * 当前登录账号状态
 */
public class AccountState {

    public static String uid;
    public static String token;
    public static String userName;
}
