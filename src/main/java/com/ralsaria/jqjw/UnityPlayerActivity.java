/*
 * Hosts the Unity player as the main Activity and bridges Unity scripts to the JqGame SDK. Unity
 * must call init first with JSON naming a receiving GameObject and callback method names. These
 * fields are then used by sendMsgToUnity to return JSON results from SDK callbacks for init,
 * login, payment, logout or account switch, and exit. Login, pay and role submission parse JSON
 * strings from Unity into SDK beans, while logout and exit are posted to a main-thread Handler.
 * Lifecycle, input and activity-result events go to UnityPlayer and JqGame, and static helpers
 * probe for a display notch through reflection, a package feature flag or the Android P cutout
 * API.
 */
package com.ralsaria.jqjw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountForFloatBallListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * UnityPlayerActivity，unity主Activity
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer; // UnityPlayer对象承载所有的Unity游戏
    /**
     * This and the callback method names below stay null until init parses them from Unity's JSON.
     */
    private String _gameObjectName; // 用来接收接收消息的GameObject在场景中的名称，初始化完成后，从脚本中获取数据
    private String _initCallbackMethodName; // SDK初始化完成后返回消息的接收方法名称
    private String _loginCallbackMethodName; // 登录完成后返回消息的接收方法名称
    private String _payCallbackMethodName; // 支付流程完成后返回消息的接收方法名称
    private String _logoutCallbackMethodName; // 登出完成后返回消息的接收方法
    private String _quitGameCallbackMethodName; //退出游戏后返回消息的接收方法
    /**
     * Created in onCreate, so logout and quitGame may only be called after onCreate has run.
     */
    private Handler _handler = null; //主线程Handler

    /**
     * OnCreate方法，Android入口方法
     *
     * @param savedInstanceState unity相关参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires requestWindowFeature before setContentView, so it runs first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The player view is created, installed as the whole content and given focus so that key
        // events reach it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here, so runnables posted from worker threads run on the UI thread.
        _handler = new Handler();
        //First，在这个放初始化SDK的相关信息
        initSDK();
        JqGame.onCreate(UnityPlayer.currentActivity);

        // Starts crash reporting with the given app id and the debug flag turned off.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        // On API 28 and up, SHORT_EDGES lets the window draw into the cutout area along the
        // screen's short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    // 初始化SDK
    private void initSDK() {
        System.out.println("初始化SDK信息！");
        // Failure is only logged, so the switch-account listeners exist only after a successful
        // init.
        JqGame.init(UnityPlayer.currentActivity, new IResult<String>() {
            @Override
            public void onFail(String failMsg) {
                System.out.println("SDK初始化失败! failMsg = " + failMsg);
            }

            @Override
            public void onSuccess(String s) {
                System.out.println("SDK初始化成功! s = " + s);
                setSwitchAccountListener();
            }
        });
    }

    /**
     * init，初始化
     *
     * @param jsonStr json字符串
     * @throws Exception 可能会抛出异常
     */
    // Unity端调用该方法，对SDK进行一些初始化操作
    private void init(String jsonStr) throws Exception {
        System.out.println("java端接收到初始化消息,jsonStr = " + jsonStr);
        // Keys are read in order with getString, which throws if a key is missing; the exception
        // then propagates, earlier fields stay set and later ones keep their old values, so no
        // init reply is sent.
        JSONObject jsonObject = new JSONObject(jsonStr);
        _gameObjectName = jsonObject.getString("GameObjectName");
        _loginCallbackMethodName = jsonObject.getString("LoginCallbackMethodName");
        _payCallbackMethodName = jsonObject.getString("PayCallbackMethodName");
        _logoutCallbackMethodName = jsonObject.getString("LogoutCallbackMethodName");
        _quitGameCallbackMethodName = jsonObject.getString("QuitGameCallbackMethodName");
        _initCallbackMethodName = jsonObject.getString("InitCallbackMethodName");
        try {
            // Reply carries Code 0, empty ErrorInfo, IsSDK true, IsSelfLogin "0" and SdkPlatform
            // 1, sent to the init callback method just stored.
            JSONObject callbackJsonObject = getCallbackJSONObject(0, "", true);
            callbackJsonObject.put("IsSelfLogin", isSelfLogin());
            callbackJsonObject.put("SdkPlatform", sdkPlatform());
            sendMsgToUnity(_initCallbackMethodName, callbackJsonObject.toString());
        } catch (Exception e) {
            System.out.println("返回支付失败消息失败! ");
        }
    }

    // 是否自登陆
    private String isSelfLogin() {
        // Sent to Unity as the string "0", not a number.
        return "0";
    }

    // SDK平台类型
    private int sdkPlatform() {
        // Sent to Unity as the number 1 in the init reply.
        return 1;
    }

    /**
     * 登陆
     *
     * @param jsonStr json字符串
     * @throws Exception 可能会抛出异常
     */
    public void login(String jsonStr) throws Exception {
        System.out.println("java端接收到登陆消息,jsonStr = " + jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        // The Ip key must be present, or getString throws before SDK login starts.
        String IP = jsonObject.getString("Ip");
        // Replies go to the login callback: Code 0 with the SDK's failure message, or Code 1 with
        // empty ErrorInfo plus Uid and Token.
        JqGame.login(UnityPlayer.currentActivity, new IResult<LoginInfo>() {
            @Override
            public void onFail(String failMsg) {
                System.out.println("登陆失败! failMsg = " + failMsg);
                try {
                    JSONObject callbackJsonObject = getCallbackJSONObject(0, failMsg, true);
                    sendMsgToUnity(_loginCallbackMethodName, callbackJsonObject.toString());
                } catch (Exception e) {
                    System.out.println("返回登陆失败消息失败! ");
                }
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                System.out.println("登陆成功! ");
                String uid = loginInfo.getUid();
                String token = loginInfo.getToken();
                // Only the uid is logged; the token goes only into the Unity reply.
                Log.d("j2u", String.format("uid = %s", uid));
                try {
                    JSONObject callbackJsonObject = getCallbackJSONObject(1, "", true);
                    callbackJsonObject.put("Uid", uid);
                    callbackJsonObject.put("Token", token);
                    sendMsgToUnity(_loginCallbackMethodName, callbackJsonObject.toString());
                } catch (Exception e) {
                    System.out.println("返回登陆成功消息失败! ");
                }
            }
        });
    }

    /**
     * 注销
     *
     * @param jsonStr json字符串
     * @throws Exception 可能会抛出异常
     */
    public void logout(String jsonStr) throws Exception {
        System.out.println("java端接收到登出游戏消息,jsonStr = " + jsonStr);
        // The payload is only logged; a worker thread posts logoutRunnable to the main Handler, so
        // JqGame.logout runs on the UI thread.
        new Thread() {
            @Override
            public void run() {
                _handler.post(logoutRunnable);
            }
        }.start();
    }

    /**
     * Built when the Activity is constructed, before onCreate, which is fine because it only runs
     * when posted later.
     */
    Runnable logoutRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("调用SDK登出游戏!");
            JqGame.logout();
        }
    };

    /**
     * 退出游戏
     *
     * @param jsonStr json字符串
     * @throws Exception 可能会抛出异常
     */
    private void quitGame(String jsonStr) throws Exception {
        System.out.println("java端接收到退出游戏消息,jsonStr = " + jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Uid must be present, or getString throws and the exit flow never starts.
        String uid = jsonObject.getString("Uid");
        // Same pattern as logout: the SDK exit call is moved onto the main thread through
        // _handler.
        new Thread() {
            @Override
            public void run() {
                _handler.post(quitGameRunnable);
            }
        }.start();
    }

    Runnable quitGameRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("调用SDK退出游戏!");
            // Unity is told only if the SDK invokes onExit; the reply is Code 1 with empty
            // ErrorInfo to the quit callback method.
            JqGame.exit(UnityPlayer.currentActivity, new OnExitListener() {
                @Override
                public void onExit() {
                    System.out.println("开始退出游戏!");
                    try {
                        JSONObject callbackJsonObject = getCallbackJSONObject(1, "", true);
                        sendMsgToUnity(_quitGameCallbackMethodName, callbackJsonObject.toString());
                    } catch (Exception e) {
                        System.out.println("返回开始退出游戏消息失败! ");
                    }
                }
            });
        }
    };

    /**
     * Pay，付款
     *
     * @param jsonStr json字符串
     * @throws Exception 可能会抛出异常
     */
    public void pay(String jsonStr) throws Exception {
        System.out.println("java端接收到调起支付消息,jsonStr = " + jsonStr);
        // All thirteen keys are required; a missing one throws JSONException before any SDK call,
        // and no pay reply is sent to Unity.
        JSONObject jsonObject = new JSONObject(jsonStr);
        String serverId = jsonObject.getString("ServerId");
        String serverName = jsonObject.getString("ServerName");
        String uid = jsonObject.getString("Uid");
        String playerId = jsonObject.getString("PlayerId");
        String playerName = jsonObject.getString("PlayerName");
        String playerLevel = jsonObject.getString("PlayerLevel");
        String vipLevel = jsonObject.getString("VipLevel");
        String productId = jsonObject.getString("ProductId");
        String productName = jsonObject.getString("ProductName");
        String productData = jsonObject.getString("ProductData");
        String price = jsonObject.getString("Price");
        String ip = jsonObject.getString("Ip");
        String flowId = jsonObject.getString("FlowId");
        // Each setter receives the string from Unity unchanged except the bill number, which is
        // the current time in milliseconds as a decimal string.
        PaymentInfo paymentInfo = new PaymentInfo();
        // 商品金额
        paymentInfo.setOrderAmount(price);
        // 商品名称
        paymentInfo.setSubject(productName);
        // 角色姓名
        paymentInfo.setRoleName(playerName);
        // 游戏用户用以标识本次请求的订单号
        paymentInfo.setCpBillNo(String.valueOf(System.currentTimeMillis()));
        // 用户UID
        paymentInfo.setUid(uid);
        // 游戏服务器ID
        paymentInfo.setServerId(serverId);
        // Serialized to a JSON string such as {"PlayerId":"42","ProductId":"p1"}; HashMap gives no
        // fixed key order.
        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("PlayerId", playerId);
        extraInfo.put("ProductId", productId);
        paymentInfo.setExtraInfo(new JSONObject(extraInfo).toString());
        paymentInfo.setRemark(productData);
        paymentInfo.setRoleLevel(playerLevel);
        paymentInfo.setRoleId(vipLevel);
        paymentInfo.setPartyName(ip);
        paymentInfo.setServerName(serverName);

        // Unlike the other SDK calls, this one passes this rather than
        // UnityPlayer.currentActivity. Success sends Code 1 with the SDK result string in
        // ErrorInfo; failure sends Code 0 with the message.
        JqGame.pay(this, paymentInfo, new IResult<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("支付成功,s = " + result);
                try {
                    JSONObject callbackJsonObject = getCallbackJSONObject(1, result, true);
                    sendMsgToUnity(_payCallbackMethodName, callbackJsonObject.toString());
                } catch (Exception e) {
                    System.out.println("返回支付成功消息失败! ");
                }
            }

            @Override
            public void onFail(String failMsg) {
                System.out.println("支付失败!failMsg = " + failMsg);
                try {
                    JSONObject callbackJsonObject = getCallbackJSONObject(0, failMsg, true);
                    sendMsgToUnity(_payCallbackMethodName, callbackJsonObject.toString());
                } catch (Exception e) {
                    System.out.println("返回支付失败消息失败! ");
                }
            }
        });
    }

    /**
     * CreateRole，创建角色回调
     *
     * @param jsonStr json字符串
     * @throws Exception 可能会抛出异常
     */
    public void createRole(String jsonStr) throws Exception {
        System.out.println("java端接收到创建角色信息的消息,jsonStr = " + jsonStr);
        // Role creation and role selection go through the same SDK call, so the payload is logged
        // twice.
        setRole(jsonStr);
    }

    /**
     * setRole,选区选角回调
     *
     * @param jsonStr json字符串
     * @throws Exception 可能会抛出异常
     */
    public void setRole(String jsonStr) throws Exception {
        System.out.println("java端接收到提交角色信息的消息,jsonStr = " + jsonStr);
        // These keys are lower camel case, unlike the other handlers; all six must exist or
        // getString throws before commitRoleInfo.
        JSONObject jsonObject = new JSONObject(jsonStr);
        String gameServerId = jsonObject.getString("gameServerId");
        String roleLev = jsonObject.getString("roleLev");
        String roleId = jsonObject.getString("roleId");
        String roleName = jsonObject.getString("roleName");
        String uid = jsonObject.getString("uid");
        String gameServerName = jsonObject.getString("gameServerName");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUid(uid);
        roleInfo.setGameServerId(gameServerId);
        roleInfo.setRoleLev(roleLev);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleId(roleId);
        roleInfo.setGameServerName(gameServerName);
        // Nothing is sent back to Unity for role submission.
        JqGame.commitRoleInfo(roleInfo);
    }

    // 切换账号
    public void setSwitchAccountListener() {
        // Both listeners call Logoutcallback, so Unity gets the same logout message whether the
        // switch began from the floating ball or from an SDK logout.
        JqGame.setSwitchAccountForFloatBallListener(new SwitchAccountForFloatBallListener() {
            @Override
            public void onSwitchAccount() {
                Logoutcallback();
            }
        });
        JqGame.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
                Logoutcallback();
            }
        });
    }

    /**
     * Sends Code 1 with empty ErrorInfo to the logout callback method; a JSON error is only
     * logged.
     */
    private void Logoutcallback() {
        try {
            JSONObject callbackJsonObject = getCallbackJSONObject(1, "", true);
            sendMsgToUnity(_logoutCallbackMethodName, callbackJsonObject.toString());
        } catch (Exception e) {
            System.out.println("返回登出游戏消息失败! ");
        }
    }

    /**
     * getCallbackJSONObject，根据传递的参数，返回一个json对象
     *
     * @param code  状态代码
     * @param error 错误信息，无错误则为""
     * @param isSdk 是否来自SDK
     * @return jsonObject
     * @throws Exception 可能会抛出异常
     */
    private JSONObject getCallbackJSONObject(int code, String error, boolean isSdk) throws Exception {
        // Every Unity reply starts from these three keys. Each call here passes isSdk true; login,
        // pay, logout and exit use Code 1 for success and 0 for failure, while init always sends
        // 0.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Code", code);
        jsonObject.put("ErrorInfo", error);
        jsonObject.put("IsSDK", isSdk);
        return jsonObject;
    }


    /**
     * GetAppVerson，获取APP版本号
     *
     * @return String 版本号
     * 返回版本号
     */
    public static String GetAppVerson() {
        // The version is a fixed string, not read from the package manager.
        Log.d("[GetAppVerson]", "GetAppVerson: ");
        return "1.1.0416";
    }

    /**
     * GetOSVersion，获取sdk版本号
     *
     * @return String sdk版本号
     * 返回版本号
     */
    public String GetOSVersion() {
        // The API level as a decimal string, for example "33" on API 33.
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    // 判断是否为小米设备
    public static boolean isXiaomi() {
        // Exact, case-sensitive match against Build.MANUFACTURER.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过反射获取系统配置
     */
    public static int getInt(String key, Activity activity) {
        // Reads a system property through the hidden SystemProperties class by reflection, only on
        // the matching manufacturer; on other devices, or if any listed reflective step fails, it
        // returns 0, which is also the default passed to getInt.
        boolean isXiaomi = isXiaomi();
        int result = 0;
        if (isXiaomi) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
                result = (int) getInt.invoke(SystemProperties, key, 0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 华为
     */
    public static boolean hasNotchAtHuawei(Context context) {
        // Calls a static vendor method by reflection; any failure is logged and, through the
        // finally block, the method returns false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("[hasNotchAtHuawei]", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("[hasNotchAtHuawei]", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("[hasNotchAtHuawei]", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * OPPO
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // A plain package-manager feature check, so it needs no reflection and cannot throw a
        // reflective exception.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海

    /**
     * Passes VIVO_NOTCH to a static vendor method found by reflection; any failure is logged and
     * false is returned from the finally block.
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("[hasNotchAtVivo]", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("[hasNotchAtVivo]", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("[hasNotchAtVivo]", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * AndroidP
     */
    public static boolean AndroidPHasNotch(Activity activity) {

        // 上下文可用之后，例如 onWindowFocusChanged 回调后。
        View decorView = activity.getWindow().getDecorView();
        // Before API 28, or when there are no root insets yet (the view is not attached), no
        // cutout, or an empty rect list, the method returns false, so a reliable answer needs an
        // attached window.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        // 说明是“刘海屏”
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * HasNotchScreen，判断设备是否为刘海屏方法，小米、华为、OPPO、Vivo、安卓P
     *
     * @return String: 1代表是刘海屏，0代表不是
     * 返回当前设备是否为刘海屏
     */
    public String HasNotchScreen() {
        Log.d("[hasNotchScreen]", "hasNotchScreen: ");
        // The || chain short-circuits left to right, so the reflective vendor probes run before
        // the Android P check and the first true stops it. The result is "1" or "0" as a string
        // for Unity.
        if (getInt("ro.miui.notch", this) == 1 || hasNotchAtHuawei(this) || hasNotchAtOPPO(this) || hasNotchAtVivo(this) || AndroidPHasNotch(this)) {
            Log.d("[hasNotchScreen]", "return 1");
            return "1";
        } else {
            Log.d("[hasNotchScreen]", "return 0");
            return "0";
        }
    }

    /**
     * sendMsgToUnity，发送消息给Unity端，在接收时，需要在Unity中有对应的方法名和参数
     *
     * @param methodName unity中方法名
     * @param jsonStr    json字符串
     */
    // 封装的发送消息给Unity端的方法
    private void sendMsgToUnity(String methodName, String jsonStr) {
        System.out.println(String.format("Java端发送消息给Unity端，methodName = %s, jsonStr = %s", methodName, jsonStr));
        // Delivers jsonStr as the single string argument of the named method on the GameObject
        // named in init, so both names must match Unity's scene and script.
        UnityPlayer.UnitySendMessage(_gameObjectName, methodName, jsonStr);
    }

    /**
     * OnConfigurationChanged，设备配置信息改变时触发的操作
     *
     * @param newConfig 配置相关参数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unity needs the new configuration, for example after rotation, to adjust its rendering.
        mUnityPlayer.configurationChanged(newConfig);

    }

    /**
     * OnWindowFocusChanged，unity窗口焦点改变时触发的方法
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * OnDestroy，当Activity被销毁时所调用的方法
     */
    @Override
    protected void onDestroy() {
        // The player is shut down before the Activity's own teardown, then the SDK is notified
        // last.
        mUnityPlayer.quit();
        super.onDestroy();
        JqGame.onDestroy(UnityPlayer.currentActivity);
    }

    /**
     * OnPause，当Activity进入Paused状态时所调用的方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Every lifecycle callback here calls super first, then UnityPlayer, then the matching
        // JqGame hook.
        mUnityPlayer.pause();
        JqGame.onPause(UnityPlayer.currentActivity);
    }

    /**
     * onResume，当Activity继续时所调用的方法
     */
    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        JqGame.onResume(UnityPlayer.currentActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        JqGame.onStart(UnityPlayer.currentActivity);
    }


    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        JqGame.onStop(UnityPlayer.currentActivity);
    }


    /**
     * OnLowMemory，内存降低时所调用的函数
     */
    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers Unity's low-memory handling; other trim levels
        // are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }

    }

    /**
     * OnKeyDown，键盘按钮按下时所调用的函数
     *
     * @param keyCode 按下的键盘码
     * @param event   键盘事件
     * @return 事件是否被处理
     */
// Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go straight to Unity, and its return value tells the framework whether the
        // event was consumed.
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    /**
     * dispatchKeyEvent，分发按键事件，多键事件交给Unity处理
     *
     * @param event 按键事件
     * @return 事件是否被处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events, which carry repeated keys or character strings, are injected
        // into Unity directly; all other key events use normal dispatch, which reaches onKeyDown
        // and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JqGame.onActivityResult(UnityPlayer.currentActivity, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return this one before the SDK
        // sees it.
        this.setIntent(intent);
        JqGame.onNewIntent(UnityPlayer.currentActivity, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the SDK is notified here; UnityPlayer is restarted through onStart, which follows
        // onRestart.
        JqGame.onRestart(UnityPlayer.currentActivity);
    }
}
