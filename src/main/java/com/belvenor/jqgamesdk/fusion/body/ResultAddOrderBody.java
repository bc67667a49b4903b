/*
 * Body of the order/add reply; Gson sets orderId from the JSON.
 */
package com.belvenor.jqgamesdk.fusion.body;

/**
 * 下单返回内容
 */
public class ResultAddOrderBody {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
