/*
 * Body of the fusion/login reply, filled by Gson; its uid, userName and token match AccountState's
 * fields.
 */
package com.belvenor.jqgamesdk.fusion.body;

/**
 * 融合登录返回内容
 */
public class ResultFusionLoginBody {

    private String uid;
    private String userName;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
