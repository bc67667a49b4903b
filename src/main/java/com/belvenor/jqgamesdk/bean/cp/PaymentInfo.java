/*
 * Mutable order description that the game fills through setters. RequestBuilder.buildAddOrder then
 * copies all twelve fields into the order/add request under the same names. Every field is a
 * String, including the amount and levels, so numbers travel as text, for example "6". Fields that
 * are never set stay null and go into the request as null.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 支付信息
 */
public class PaymentInfo {

    /**
     * Kept as text, so an amount such as "6" reaches the server exactly as the caller formatted
     * it; nothing here checks that it is a number.
     */
    private String orderAmount; // 支付金额
    private String subject; // 商品名称
    private String roleName; // 角色名称
    /**
     * The caller's own bill number, sent as cpBillNo; the server's own id comes back separately as
     * orderId in ResultAddOrderBody.
     */
    private String cpBillNo; // cp 侧订单号
    private String uid; // 用户 uid
    private String serverId; // 游戏服 id
    private String extraInfo; // 扩展字段
    private String remark; // 备注
    private String roleLevel; // 玩家等级
    private String roleId; // 玩家角色id
    private String partyName; // 玩家所属公会名称
    private String serverName; // 游戏服务器名称

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCpBillNo() {
        return cpBillNo;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
