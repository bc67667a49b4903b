/*
 * Immutable real-name result: a status code, where 1 means verified, and a birthday, which may be
 * null when the player is not verified.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 实名信息
 */
public class AuthInfo {

    private final String code; // 1 为已实名
    private final String birthday;

    public AuthInfo(String code, String birthday) {
        this.code = code;
        this.birthday = birthday;
    }

    public String getCode() {
        return code;
    }

    public String getBirthday() {
        return birthday;
    }
}
