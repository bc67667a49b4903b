/*
 * Eagerly created singleton that turns caller data into the string maps RetrofitUtils sends as
 * JSON bodies. Each call returns a new HashMap, so callers may change it freely. Null values from
 * unset fields are put in as null.
 */
package com.belvenor.jqgamesdk.utils;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建 SDK 服务端请求参数
 */
public class RequestBuilder {

    private static final RequestBuilder instance = new RequestBuilder();

    public static RequestBuilder getInstance() {
        return instance;
    }

    /**
     * 融合登录：渠道 UID 与 Token
     */
    public Map<String, String> buildFusionLogin(String openId, String token) {
        Map<String, String> request = new HashMap<>();
        request.put("openId", openId);
        request.put("token", token);
        return request;
    }

    /**
     * 下单
     */
    public Map<String, String> buildAddOrder(PaymentInfo paymentInfo) {
        // Copies all twelve PaymentInfo fields under their field names. For example, an order with
        // only uid 10001 and amount 6 set yields twelve keys, ten of them null.
        Map<String, String> request = new HashMap<>();
        request.put("uid", paymentInfo.getUid());
        request.put("cpBillNo", paymentInfo.getCpBillNo());
        request.put("orderAmount", paymentInfo.getOrderAmount());
        request.put("subject", paymentInfo.getSubject());
        request.put("serverId", paymentInfo.getServerId());
        request.put("serverName", paymentInfo.getServerName());
        request.put("roleId", paymentInfo.getRoleId());
        request.put("roleName", paymentInfo.getRoleName());
        request.put("roleLevel", paymentInfo.getRoleLevel());
        request.put("partyName", paymentInfo.getPartyName());
        request.put("extraInfo", paymentInfo.getExtraInfo());
        request.put("remark", paymentInfo.getRemark());
        return request;
    }
}
