/*
 * Connects the game-facing calls to QuickSDK and to the game's own server. A lazily created
 * singleton holds the per-login state: a pending flag for low-level role reports, a flag marking a
 * logout started for an account switch, the last role level, and pairs of flags recording which
 * activity lifecycle events have happened and which QuickSDK has been told about. init replays
 * missed lifecycle events, registers the notifiers and only then initializes QuickSDK. A QuickSDK
 * login is confirmed with the server in doFusionLogin before the game is told. A payment first
 * creates a server order in addOrder and only then opens QuickSDK's payment in payWithSdk. Results
 * reach the game through the JqGameHandler callbacks and the JqGame listeners.
 */
package com.belvenor.jqgamesdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.belvenor.jqgamesdk.account.AccountState;
import com.belvenor.jqgamesdk.app.JqApplication;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountForFloatBallListener;
import com.belvenor.jqgamesdk.utils.RequestBuilder;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import com.belvenor.jqgamesdk.utils.LogUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

/**
 * SDK 内部管理类
 */
public class SdkManager {

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile SdkManager instance;

    /**
     * 等级低于 3 时，角色信息是否还未上报过（每次登录成功后重置）
     */
    private boolean roleInfoPending = true;
    /**
     * 当前是否是游戏内注销
     */
    private boolean loggingOut = false;
    /**
     * 玩家角色等级
     */
    private String roleLevel = "1";
    /**
     * 记录 Activity 已经历的生命周期，以及已转发给 QuickSDK 的生命周期
     */
    private boolean activityCreated = false;
    /**
     * Each activity* flag is set when the activity reaches that state, and each sdk* flag when
     * QuickSDK has been told. The sdk* flags are never cleared, so dispatchLifecycle replays an
     * event only if it was never forwarded.
     */
    private boolean activityStarted = false;
    private boolean activityResumed = false;
    private boolean activityPaused = false;
    private boolean activityStopped = false;
    private boolean sdkCreated = false;
    private boolean sdkStarted = false;
    private boolean sdkResumed = false;
    private boolean sdkPaused = false;
    private boolean sdkStopped = false;
    /**
     * 为 true 时才把生命周期转发给 QuickSDK
     */
    public static boolean sdkReady;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 处理登录流程
     */
    private void onLoginSuccess(String uid, String name, String token) {
        // 重置角色信息上报标记
        roleInfoPending = true;

        // The token is stored even when no login callback is registered, but the user name is
        // stored only when one is.
        AccountState.token = token;

        LoginInfo loginInfo = new LoginInfo(uid, token);
        if (JqGameHandler.loginCallback != null) {
            AccountState.userName = name;
            JqGameHandler.loginCallback.onSuccess(loginInfo);
        }
    }

    /**
     * 处理登录失败流程
     *
     * @param message
     */
    private void onLoginFail(String message) {
        // uid, token and user name are cleared to empty strings before the game is notified, so a
        // failed login or failed switch leaves no earlier session values behind.
        AccountState.uid = "";
        AccountState.token = "";
        AccountState.userName = "";

        ICallBack<LoginInfo> iLoginResult = JqGameHandler.loginCallback;
        if (null != iLoginResult) {
            iLoginResult.onFail(message);
        }
    }

    /**
     * 处理支付失败流程
     *
     * @param message
     */
    private void onPayFail(String message) {
        // Logged before the callback, so the failure is recorded even when no pay callback is
        // registered.
        LogUtils.logError(message);

        ICallBack<String> iPayResult = JqGameHandler.payCallback;
        if (null != iPayResult) {
            iPayResult.onFail(message);
        }
    }

    /**
     * 处理支付成功流程
     *
     * @param message
     */
    private void onPaySuccess(String message) {
        ICallBack<String> callback = JqGameHandler.payCallback;
        if (null != callback) {
            callback.onSuccess(message);
        }
    }

    private int toIntAmount(String payAmount) {
        // BigDecimal.intValue truncates toward zero, so "6.99" gives 6 and "0.5" gives 0. A null
        // or non-numeric amount throws.
        return new BigDecimal(payAmount).intValue();
    }

    /**
     * 截去文本中的数字字符
     *
     * @param originGoodsName 原始商品名称文本
     * @return 去除数字后的文本，为空时返回“钻石”
     */
    private String stripDigits(String originGoodsName) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(originGoodsName)) {
            // Only ASCII digits are removed. For example "60元宝" becomes "元宝", while "100" becomes
            // empty and then falls back to "钻石".
            for (int i = 0; i < originGoodsName.length(); i++) {
                if (originGoodsName.charAt(i) < '0' || originGoodsName.charAt(i) > '9') {
                    stringBuilder.append(originGoodsName.charAt(i));
                }
            }
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append("钻石");
        }
        return stringBuilder.toString();
    }

    /**
     * 处理 SDK 调用支付能力
     *
     * @param paymentInfo
     */
    private void payWithSdk(final PaymentInfo paymentInfo, String orderId) {

        // For example, an amount of "6" gives an amount of 6, a count of 60 and a price of 6.0. An
        // amount of "6.5" gives an amount of 6 and a count of 60 but a price of 6.5, because the
        // price is parsed separately with Double.parseDouble.
        int amountInt = toIntAmount(paymentInfo.getOrderAmount());

        // Epoch seconds, zero-padded to at least ten digits. This is the time of the current call,
        // not a stored creation time.
        String roleCreateTime = String.format("%010d", System.currentTimeMillis() / 1000);

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(paymentInfo.getServerId());
        // Empty values fall back as follows: the server name to the server id, the role level to
        // the last level seen by commitRoleInfo (initially "1"), and the party name to "pn".
        gameRoleInfo.setServerName(TextUtils.isEmpty(paymentInfo.getServerName()) ? paymentInfo.getServerId() : paymentInfo.getServerName());
        gameRoleInfo.setGameRoleName(paymentInfo.getRoleName());
        // The role id sent to QuickSDK is the payment's uid.
        gameRoleInfo.setGameRoleID(paymentInfo.getUid());
        gameRoleInfo.setGameUserLevel(TextUtils.isEmpty(paymentInfo.getRoleLevel()) ? roleLevel : paymentInfo.getRoleLevel());
        gameRoleInfo.setVipLevel("1");
        gameRoleInfo.setGameBalance("0"); // 拥有的游戏币
        gameRoleInfo.setPartyName(TextUtils.isEmpty(paymentInfo.getPartyName()) ? "pn" : paymentInfo.getPartyName());
        gameRoleInfo.setRoleCreateTime(roleCreateTime); // 角色创建时间
        gameRoleInfo.setPartyId("1");
        gameRoleInfo.setGameRoleGender("1");
        gameRoleInfo.setGameRolePower("1");
        gameRoleInfo.setPartyRoleId("1");
        gameRoleInfo.setPartyRoleName(paymentInfo.getRoleName());
        gameRoleInfo.setProfessionId("1");
        gameRoleInfo.setProfession("1");
        gameRoleInfo.setFriendlist("无");

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(orderId);
        orderInfo.setGoodsName(stripDigits(paymentInfo.getSubject())); // 商品名称，去除数字
        orderInfo.setCount(amountInt * 10); // 商品数量
        orderInfo.setAmount(amountInt); // 总价
        // The goods id is the raw amount string, so orders of the same amount share a goods id.
        orderInfo.setGoodsID(paymentInfo.getOrderAmount());
        orderInfo.setExtrasParams(paymentInfo.getExtraInfo());
        orderInfo.setPrice(Double.parseDouble(paymentInfo.getOrderAmount()));
        orderInfo.setGoodsDesc(paymentInfo.getSubject());
        orderInfo.setCallbackUrl("http://notify.example/api/third/quick/notify?adId=216480");

        // Uses JqGameHandler.currentActivity rather than an activity passed in, so the payment
        // opens on whatever activity that field holds when the order response arrives.
        Payment.getInstance().pay(JqGameHandler.currentActivity, orderInfo, gameRoleInfo);
    }

    /**
     * Every QuickSDK outcome becomes a localized string taken from resources, or a listener call.
     * It is delivered to the JqGameHandler callbacks or to the JqGame listeners.
     */
    private void registerNotifiers(final Activity activity) {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // 初始化成功
                JqGameHandler.onInitSuccess(ResourceUtils.getString(ResourceUtils.getResourceId("init_success", "string")));
            }

            @Override
            public void onFailed(String message, String exception) {
                // 初始化失败
                JqGameHandler.onInitFail(ResourceUtils.getString(ResourceUtils.getResourceId("init_fail", "string")));
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(final UserInfo info) {
                // 登录成功回调，其中包含 UID 以及 Token 等参数
                doFusionLogin(info.getUID(), info.getToken());

            }

            @Override
            public void onFailed(String message, String exception) {
                // 登录失败回调
                String loginFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string"));
                onLoginFail(loginFailTip);
            }

            @Override
            public void onCancel() {
                // 登录取消回调
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // SDK 登出回调，非游戏内注销时按切换账号处理
                if (!loggingOut) {
                    SwitchAccountForFloatBallListener switchAccountForFloatBallListener = JqGame.sSwitchAccountForFloatBallListener;
                    if (null != switchAccountForFloatBallListener) {
                        switchAccountForFloatBallListener.onSwitchAccount();
                    }
                } else {
                    loggingOut = false;
                }
            }

            @Override
            public void onFailed(String message, String exception) {
                // 登出失败回调
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                // A successful switch only notifies the game's switch listener. The new UserInfo
                // is not passed on and is not checked through doFusionLogin here.
                SwitchAccountForFloatBallListener switchAccountForFloatBallListener = JqGame.sSwitchAccountForFloatBallListener;
                if (null != switchAccountForFloatBallListener) {
                    switchAccountForFloatBallListener.onSwitchAccount();
                }
            }

            @Override
            public void onFailed(String message, String exception) {
                // 切换账号失败回调
                String loginFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string"));
                onLoginFail(loginFailTip);
            }

            @Override
            public void onCancel() {
                // 切换账号取消回调
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String extra, String orderID, String productCode) {
                // 支付成功回调
                String paySuccessTip = ResourceUtils.getString(ResourceUtils.getResourceId("pay_success", "string"));
                onPaySuccess(paySuccessTip);
            }

            @Override
            public void onFailed(String extra, String orderID, String productCode) {
                // 支付失败回调
                if (!TextUtils.isEmpty(orderID)) {
                    // Failures whose orderID contains PAY_FINISH or PAY_JUST_FINISHED are ignored,
                    // so the game receives neither success nor failure for them.
                    if (orderID.contains("PAY_FINISH")) {
                        return;
                    } else if (orderID.contains("PAY_JUST_FINISHED")) {
                        return;
                    }
                }
                String payFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string"));
                onPayFail(payFailTip);
            }

            @Override
            public void onCancel(String orderID) {
                // 支付取消回调
                String payFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string"));
                // A cancel is reported to the game as the same pay_fail failure.
                onPayFail(payFailTip);
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // 退出游戏回调
                OnExitListener onExitListener = JqGame.sOnExitListener;
                // The app finishes its activities and kills the process only when an exit listener
                // is registered. Without one, a QuickSDK exit success leaves the app running.
                if (null != onExitListener) {
                    onExitListener.onExit();
                    // The current activity's application is cast to JqApplication, so any other
                    // Application class makes this throw ClassCastException.
                    JqApplication jqApplication = (JqApplication) JqGameHandler.currentActivity.getApplication();
                    jqApplication.finishAllActivity();
                    Process.killProcess(Process.myPid());
                }
            }

            @Override
            public void onFailed(String message, String exception) {
                // 退出失败回调
            }
        });
    }

    public void onCreate(final Activity activity) {
        activityCreated = true;
        // When sdkReady is false, the event is only recorded so that dispatchLifecycle can replay
        // it later.
        if (sdkReady) {
            sdkCreated = true;
            Sdk.getInstance().onCreate(activity);
        }
    }

    public void onStart(final Activity activity) {
        activityStarted = true;
        // Start clears the stopped flag, so a stop that happened before init is not replayed once
        // the activity has started again.
        activityStopped = false;
        if (sdkReady) {
            sdkStarted = true;
            Sdk.getInstance().onStart(activity);
        }
    }

    public void onResume(final Activity activity) {
        activityResumed = true;
        // Resume clears the paused flag, so a pause followed by a resume is not replayed as a
        // pause.
        activityPaused = false;
        if (sdkReady) {
            sdkResumed = true;
            Sdk.getInstance().onResume(activity);
        }
    }

    public void onPause(final Activity activity) {
        activityPaused = true;
        if (sdkReady) {
            sdkPaused = true;
            Sdk.getInstance().onPause(activity);
        }
    }

    public void onStop(final Activity activity) {
        activityStopped = true;
        if (sdkReady) {
            sdkStopped = true;
            Sdk.getInstance().onStop(activity);
        }
    }

    public void onRestart(final Activity activity) {
        // Restart, destroy, activity results and new intents are forwarded regardless of sdkReady,
        // and dispatchLifecycle never replays them.
        Sdk.getInstance().onRestart(activity);
    }

    public void onDestroy(final Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(final Activity activity, Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void init(final Activity activity) {
        // Missed lifecycle events are replayed first, then the notifiers are set, and only then is
        // QuickSDK initialized. This order puts the init notifier in place before init can report.
        dispatchLifecycle(activity);
        registerNotifiers(activity);
        Sdk.getInstance().init(activity, "QUICKSDK_PRODUCT_CODE", "QUICKSDK_PRODUCT_KEY");
    }

    public void login(final Activity activity) {
        User.getInstance().login(activity);
    }

    public void exit(final Activity activity) {
        Sdk.getInstance().exit(activity);
    }

    /**
     * 补发 Activity 已经历但尚未转发给 QuickSDK 的生命周期
     */
    private void dispatchLifecycle(final Activity activity) {
        // Events are replayed in lifecycle order: create, start, resume, pause, stop. For example,
        // an activity created, started and resumed before sdkReady became true gets those three
        // calls here and nothing for pause or stop.
        if (sdkReady) {
            if (activityCreated && !sdkCreated) {
                Sdk.getInstance().onCreate(activity);
                sdkCreated = true;
            }
            if (activityStarted && !sdkStarted) {
                Sdk.getInstance().onStart(activity);
                sdkStarted = true;
            }
            if (activityResumed && !sdkResumed) {
                Sdk.getInstance().onResume(activity);
                sdkResumed = true;
            }
            if (activityPaused && !sdkPaused) {
                Sdk.getInstance().onPause(activity);
                sdkPaused = true;
            }
            if (activityStopped && !sdkStopped) {
                Sdk.getInstance().onStop(activity);
                sdkStopped = true;
            }
        }

    }

    /**
     * 先向服务端下单，成功后调用 SDK 支付
     *
     * @param paymentInfo
     */
    public void addOrder(final PaymentInfo paymentInfo) {
        RetrofitUtils.getInstance()
                .addOrder(RequestBuilder.getInstance().buildAddOrder(paymentInfo),
                        new Observer<ResultContent<ResultAddOrderBody>>() {

                            @Override
                            public void onNext(ResultContent<ResultAddOrderBody> result) {
                                // Only response code "00000" goes on to the QuickSDK payment,
                                // using the server's order id. Any other code reports pay_fail.
                                switch (result.getHead().getResponseCode()) {
                                    case "00000":
                                        payWithSdk(paymentInfo, result.getBody().getOrderId());
                                        break;
                                    default:
                                        String payFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string"));
                                        onPayFail(payFailTip);
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport error loses the Throwable; the game sees only
                                // pay_fail.
                                String payFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string"));
                                onPayFail(payFailTip);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
    }

    /**
     * 上报角色信息
     *
     * @param roleInfo
     */
    public void commitRoleInfo(final RoleInfo roleInfo) {
        // The last non-empty level is kept in roleLevel, so payWithSdk can use it when a payment
        // carries no level.
        if (!TextUtils.isEmpty(roleInfo.getRoleLev())) {
            roleLevel = roleInfo.getRoleLev();
        }

        String roleCreateTime = String.format("%010d", System.currentTimeMillis() / 1000);

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(roleInfo.getGameServerId());
        gameRoleInfo.setServerName(roleInfo.getGameServerId());
        gameRoleInfo.setGameRoleName(roleInfo.getRoleName());
        gameRoleInfo.setGameRoleID(roleInfo.getUid());
        gameRoleInfo.setGameBalance("0"); // 拥有的游戏币
        gameRoleInfo.setVipLevel("0");
        gameRoleInfo.setGameUserLevel(!TextUtils.isEmpty(roleInfo.getRoleLev()) ? roleInfo.getRoleLev() : "0");
        gameRoleInfo.setPartyName("pn");
        gameRoleInfo.setRoleCreateTime(roleCreateTime); // 角色创建时间
        gameRoleInfo.setPartyId("1");
        gameRoleInfo.setGameRoleGender("1");
        gameRoleInfo.setGameRolePower("1");
        gameRoleInfo.setPartyRoleId("1");
        gameRoleInfo.setPartyRoleName(roleInfo.getRoleName());
        gameRoleInfo.setProfessionId("1");
        gameRoleInfo.setProfession("1");
        gameRoleInfo.setFriendlist("无");

        // 等级低于 3 时只上报一次并传 true，否则传 false
        if (Integer.parseInt(gameRoleInfo.getGameUserLevel()) < 3) {
            if (roleInfoPending) {
                User.getInstance().setGameRoleInfo(JqGameHandler.currentActivity, gameRoleInfo, true);
                roleInfoPending = false;
            }
        } else {
            User.getInstance().setGameRoleInfo(JqGameHandler.currentActivity, gameRoleInfo, false);
        }
    }

    private void doFusionLogin(String openId, String token) {
        RetrofitUtils.getInstance()
                .fusionLogin(
                        RequestBuilder.getInstance().buildFusionLogin(openId, token),
                        new Observer<ResultContent<ResultFusionLoginBody>>() {

                            @Override
                            public void onNext(ResultContent<ResultFusionLoginBody> result) {
                                // The case labels above default share its branch, so every code
                                // except "00000" is a failure. That branch both calls the login
                                // callback's onFail and logs the error.
                                switch (result.getHead().getResponseCode()) {
                                    case "30047":
                                    case "30010":
                                    case "30002":
                                    default:
                                        String loginFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string"));
                                        onLoginFail(loginFailTip);
                                        LogUtils.logError(loginFailTip);
                                        break;
                                    case "00000":
                                        // On success, the server's uid, user name and token are
                                        // what the game's login callback receives, not the
                                        // QuickSDK values.
                                        ResultFusionLoginBody body = result.getBody();
                                        String uid = body.getUid();
                                        String name = body.getUserName();
                                        String token = body.getToken();
                                        onLoginSuccess(uid, name, token);
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                String loginFailTip = ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string"));
                                onLoginFail(loginFailTip);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
    }

    public void logout() {
        // Cleared, so the logout notifier treats this logout as an account switch and calls the
        // switch listener.
        loggingOut = false;
        // Both logout methods act on JqGameHandler.currentActivity rather than on an activity
        // argument.
        User.getInstance().logout(JqGameHandler.currentActivity);
    }

    public void logoutForSwitch() {
        // Set, so the logout notifier only clears the flag and calls no listener.
        loggingOut = true;
        User.getInstance().logout(JqGameHandler.currentActivity);
    }
}
