/*
 * Payment result callback that only writes a log line: the order id on success and the message on
 * failure both go to LogUtils under "$payResult", prefixed with "CP ".
 */
package com.belvenor.jqgamesdk;

import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.utils.LogUtils;

/**
 * CP 侧支付状态回调
 */

class PayResultCallback implements IResult<String> {

    private final MainActivity activity;

    PayResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String orderId) {
        LogUtils.log("$payResult", "CP " + orderId);
    }

    @Override
    public void onFail(String message) {
        LogUtils.log("$payResult", "CP " + message);
    }
}
