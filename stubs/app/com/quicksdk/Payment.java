// Stand-in for the channel SDK's billing (com.quicksdk), not the real one: only what SdkManager
// calls. It answers unpaid unless a test's own call to setPays(true) lets it pay.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final Payment instance = new Payment();

    private boolean pays = false;

    /** The last order handed to pay. */
    public OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        if (pays) {
            QuickSDK.getInstance().payNotifier.onSuccess(orderInfo.getExtrasParams(), orderInfo.getCpOrderID(), orderInfo.getGoodsID());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getExtrasParams(), orderInfo.getCpOrderID(), orderInfo.getGoodsID());
        }
    }
}
