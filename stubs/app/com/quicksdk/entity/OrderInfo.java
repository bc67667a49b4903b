// Stand-in for the channel SDK (com.quicksdk), not the real one: only what SdkManager calls.
package com.quicksdk.entity;

public class OrderInfo {

    private String cpOrderId;
    private String goodsName;
    private int count;
    private int amount;
    private String goodsId;
    private String extrasParams;
    private double price;
    private String goodsDesc;
    private String callbackUrl;

    public String getCpOrderID() {
        return cpOrderId;
    }

    public void setCpOrderID(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getGoodsID() {
        return goodsId;
    }

    public void setGoodsID(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
