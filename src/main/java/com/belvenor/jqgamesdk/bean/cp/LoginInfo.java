/*
 * Immutable uid and token pair handed to the login callback.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 登录信息
 */
public class LoginInfo {

    private final String uid;
    private final String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Gives, for example, LoginInfo{uid='10001', token='abc'}; MainActivityTest matches the
     * uid='digits' part of this form.
     */
    @Override
    public String toString() {
        return "LoginInfo{uid='" + uid + "', token='" + token + "'}";
    }
}
