/*
 * Static entry point for the game. Each call records the activity and the callback in
 * JqGameHandler's static fields, so results can be delivered later through them, and then hands
 * the work to the SdkManager singleton. Because callbacks and listeners are static, a new call
 * replaces the previous one, and they outlive any single activity; MainActivityTest clears them
 * between tests. The lifecycle methods at the end only forward, so the host activity must call
 * each one from its matching lifecycle method.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.content.Intent;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.core.SdkManager;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountForFloatBallListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;

/**
 * SDK 对外接口
 */
public class JqGame {

    public static SwitchAccountListener sSwitchAccountListener;
    public static SwitchAccountForFloatBallListener sSwitchAccountForFloatBallListener;
    public static OnExitListener sOnExitListener;

    /**
     * SDK 初始化
     */
    public static void init(Activity activity, IResult<String> result) {
        JqGameHandler.currentActivity = activity;
        JqGameHandler.initCallback = result;
        // Set before SdkManager.init runs, so the flag is already true during init.
        SdkManager.sdkReady = true;
        SdkManager.getInstance().init(activity);
    }

    public static void login(Activity activity, IResult<LoginInfo> result) {
        JqGameHandler.currentActivity = activity;
        JqGameHandler.loginCallback = result;
        SdkManager.getInstance().login(activity);
    }

    public static void logout() {
        SdkManager.getInstance().logout();
    }

    /**
     * 切换账号：SDK 登出后通知 CP 侧登出
     */
    public static void switchAccount() {
        // The SDK logout happens first, and only then is the game's SwitchAccountListener told; no
        // one is told when no listener is set. MainActivityTest shows that this path raises
        // onLogout once and does not raise the float-ball onSwitchAccount.
        SdkManager.getInstance().logoutForSwitch();
        if (null != sSwitchAccountListener) {
            sSwitchAccountListener.onLogout();
        }
    }

    public static void pay(Activity activity, PaymentInfo paymentInfo, IResult<String> result) {
        JqGameHandler.currentActivity = activity;
        JqGameHandler.payCallback = result;
        // The callback is stored before the order is placed, so it is in place whenever the answer
        // comes.
        SdkManager.getInstance().addOrder(paymentInfo);
    }

    public static void commitRoleInfo(RoleInfo roleInfo) {
        SdkManager.getInstance().commitRoleInfo(roleInfo);
    }

    public static void exit(Activity activity, OnExitListener listener) {
        JqGameHandler.currentActivity = activity;
        // Static, so the listener outlives this call and replaces any listener left by an earlier
        // exit.
        sOnExitListener = listener;
        SdkManager.getInstance().exit(activity);
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        // Replaces any earlier listener; passing null removes it, and switchAccount then notifies
        // no one.
        sSwitchAccountListener = listener;
    }

    public static void setSwitchAccountForFloatBallListener(SwitchAccountForFloatBallListener listener) {
        sSwitchAccountForFloatBallListener = listener;
    }

    public static void onCreate(Activity activity) {
        SdkManager.getInstance().onCreate(activity);
    }

    public static void onStart(Activity activity) {
        SdkManager.getInstance().onStart(activity);
    }

    public static void onResume(Activity activity) {
        SdkManager.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        SdkManager.getInstance().onStop(activity);
    }

    public static void onRestart(Activity activity) {
        SdkManager.getInstance().onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkManager.getInstance().onNewIntent(activity, intent);
    }
}
