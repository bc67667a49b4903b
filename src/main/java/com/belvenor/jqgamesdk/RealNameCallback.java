/*
 * Real-name result callback that logs which branch ran under the "$Test" tag. It then shows the
 * received message through MessageUtils, in the same way for success and failure.
 */
package com.belvenor.jqgamesdk;

import android.util.Log;

import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.utils.MessageUtils;

/**
 * CP 侧实名结果回调
 */

class RealNameCallback implements IResult<String> {

    private final MainActivity activity;

    RealNameCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        Log.e("$Test", "realNameAuthentication onSuccess: ");
        MessageUtils.showMessage(message);
    }

    @Override
    public void onFail(String message) {
        Log.e("$Test", "realNameAuthentication onFail: ");
        MessageUtils.showMessage(message);
    }
}
