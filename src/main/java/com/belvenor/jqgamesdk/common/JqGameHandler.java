/*
 * Static holder that JqGame fills with the current activity and the per-call callbacks. The init
 * helpers forward to initCallback and do nothing when none is set, for example before JqGame.init.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.result.ICallBack;

/**
 * 保存 CP 侧回调与当前 Activity
 */
public class JqGameHandler {

    public static ICallBack<String> initCallback;
    public static ICallBack<LoginInfo> loginCallback;
    public static ICallBack<String> payCallback;
    public static Activity currentActivity;

    public static void onInitSuccess(String message) {
        if (null != initCallback) {
            initCallback.onSuccess(message);
        }
    }

    public static void onInitFail(String message) {
        if (null != initCallback) {
            initCallback.onFail(message);
        }
    }
}
