/*
 * Calls UnityPlayerActivity's string-taking methods by reflection, as Unity's scripts call them,
 * and reads the replies from Android's log, where UnityPlayer.UnitySendMessage writes each as an
 * info line "GameObject.Method message" under the tag "Unity". setUp resets the SDK, starts
 * SdkServer, runs the activity through setup and then calls init with INIT, so every test starts
 * after init. The reply helpers filter those log lines by callback name and wait until exactly one
 * has arrived before parsing its JSON.
 */
package com.ralsaria.jqjw;

import static com.belvenor.jqgamesdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.belvenor.jqgamesdk.SdkTestSupport;
import com.belvenor.jqgamesdk.common.JqGame;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/**
 * The game's activity, called by name as Unity's scripts call it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Names the game object "SDK" and one callback per event; repliesTo looks for "SDK.<method> ",
     * so these method names must match the ones the tests pass to reply.
     */
    private static final String INIT = "{\"GameObjectName\":\"SDK\",\"InitCallbackMethodName\":\"OnInit\","
            + "\"LoginCallbackMethodName\":\"OnLogin\",\"PayCallbackMethodName\":\"OnPay\","
            + "\"LogoutCallbackMethodName\":\"OnLogout\",\"QuitGameCallbackMethodName\":\"OnQuit\"}";

    private HttpServer server;
    /**
     * Kept so a test can drive later lifecycle steps, such as pause in
     * eventsReachThePlayerAndTheSdk.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkServer.start(SdkServer.PORT);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Runs in setUp, so each test starts after init and its OnInit reply is already logged or
        // on its way.
        callAsUnity("init", INIT);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void callAsUnity(String method, String json) throws Exception {
        // getDeclaredMethod finds the method whatever its access, and setAccessible lets a
        // non-public one be invoked.
        Method target = UnityPlayerActivity.class.getDeclaredMethod(method, String.class);
        target.setAccessible(true);
        try {
            target.invoke(activity, json);
        } catch (InvocationTargetException e) {
            // Unwrapping gives the caller the method's own exception, such as the JSONException
            // that the pay test catches.
            throw (Exception) e.getCause();
        }
    }

    /**
     * Only INFO lines count, because the engine calls are logged at DEBUG under the same tag.
     */
    private static List<String> repliesTo(String method) {
        List<String> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.type == Log.INFO && item.msg.startsWith("SDK." + method + " ")) {
                // Skips the prefix "SDK." (4 characters), the method name and the space: for
                // "OnInit" that is 6 + 5 = 11 characters, the length of "SDK.OnInit ".
                replies.add(item.msg.substring(method.length() + 5));
            }
        }
        return replies;
    }

    private static JSONObject reply(String method) throws Exception {
        // Waits for exactly one reply; once a second reply to the same method is logged the
        // condition can no longer hold.
        waitFor(() -> repliesTo(method).size() == 1);
        return new JSONObject(repliesTo(method).get(0));
    }

    @Test
    public void startInitialisesTheSdkAndSetsTheListeners() {
        assertNotNull(JqGame.sSwitchAccountListener);
        assertNotNull(JqGame.sSwitchAccountForFloatBallListener);
        assertTrue(Sdk.getInstance().lifecycleCalls.contains("onCreate"));
    }

    @Test
    public void initRepliesToTheNamedMethod() throws Exception {
        // Reads the OnInit reply sent by the init call in setUp.
        JSONObject reply = reply("OnInit");
        assertEquals(0, reply.getInt("Code"));
        assertEquals("0", reply.getString("IsSelfLogin"));
        // get returns the JSON value itself, so this holds only if SdkPlatform is the number 1,
        // not the string "1".
        assertEquals(1, reply.get("SdkPlatform"));
    }

    @Test
    public void loginRepliesWithTheServersAccount() throws Exception {
        // The server hands out uids from a counter that starts after 10000, so the first login
        // gets "10001", which matches \d+; the channel's own uid, "local-" plus a UUID, would not
        // match.
        callAsUnity("login", "{\"Ip\":\"127.0.0.1\"}");
        JSONObject reply = reply("OnLogin");
        assertEquals(1, reply.getInt("Code"));
        assertTrue(reply.getString("Uid").matches("\\d+"));
        assertTrue(reply.getString("Token").length() > 0);
    }

    @Test
    public void payRepliesTheFailureAndNeedsEveryKey() throws Exception {
        JSONObject pay = new JSONObject();
        // Every key is set to "1": the uid is not empty and the amount is positive, so the server
        // accepts the order and the payment itself is what fails.
        for (String key : new String[]{"ServerId", "ServerName", "Uid", "PlayerId", "PlayerName", "PlayerLevel",
                "VipLevel", "ProductId", "ProductName", "ProductData", "Price", "Ip", "FlowId"}) {
            pay.put(key, "1");
        }
        callAsUnity("pay", pay.toString());
        JSONObject reply = reply("OnPay");
        // Payment answers through onFailed unless setPays(true) was called, so the reply carries
        // Code 0 and the pay-failure text.
        assertEquals(0, reply.getInt("Code"));
        assertEquals("支付失败", reply.getString("ErrorInfo"));

        // Without FlowId the pay method throws JSONException itself, and the count check right
        // after shows that no second OnPay reply was logged.
        pay.remove("FlowId");
        try {
            callAsUnity("pay", pay.toString());
            fail("pay without FlowId");
        } catch (org.json.JSONException expected) {
            assertEquals(1, repliesTo("OnPay").size());
        }
    }

    @Test
    public void setRoleAndCreateRoleReachTheSdk() throws Exception {
        String role = "{\"gameServerId\":\"S1\",\"roleLev\":\"12\",\"roleId\":\"R1\",\"roleName\":\"Hero\","
                + "\"uid\":\"10001\",\"gameServerName\":\"一区\"}";
        callAsUnity("setRole", role);
        callAsUnity("createRole", role);
        // setRole and createRole each reach User.setGameRoleInfo once; entry 1 comes from
        // createRole, with roleName mapped to gameRoleName and roleLev to gameUserLevel.
        assertEquals(2, User.getInstance().roles.size());
        assertEquals("Hero", User.getInstance().roles.get(1).getGameRoleName());
        assertEquals("12", User.getInstance().roles.get(1).getGameUserLevel());
    }

    @Test
    public void logoutRepliesAfterTheMainLooperRuns() throws Exception {
        // Read through reply, which waits, because the reply is expected only after the main
        // looper has run, not within the call.
        callAsUnity("logout", "{}");
        assertEquals(1, reply("OnLogout").getInt("Code"));
    }

    @Test
    public void quitGameRepliesAndClosesTheApp() throws Exception {
        callAsUnity("quitGame", "{\"Uid\":\"10001\"}");
        assertEquals(1, reply("OnQuit").getInt("Code"));
        // Besides the OnQuit reply, quitGame is expected to finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsVersionsAndNotch() {
        assertEquals("1.1.0416", UnityPlayerActivity.GetAppVerson());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), activity.GetOSVersion());
        // "0" without the feature; after it is declared on Robolectric's package manager the
        // answer is "1", so the check follows that system feature.
        assertEquals("0", activity.HasNotchScreen());
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals("1", activity.HasNotchScreen());
    }

    @Test
    public void eventsReachThePlayerAndTheSdk() {
        // Each of these calls should reach UnityPlayer, which logs its own name at DEBUG; "start"
        // and "resume" come from setup in setUp, and "pause" from controller.pause below.
        activity.onWindowFocusChanged(true);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        controller.pause();
        List<String> engine = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Keeps the first word of each line, e.g. "windowFocusChanged true" gives
            // "windowFocusChanged"; reply lines such as "SDK.OnInit {...}" add names that do no
            // harm, since only containment is checked.
            engine.add(item.msg.split(" ")[0]);
        }
        // containsAll ignores order and repeats, so this checks only that each engine call
        // happened at least once.
        assertTrue(engine.containsAll(java.util.Arrays.asList("start", "resume", "windowFocusChanged", "lowMemory", "injectEvent", "pause")));
        // The last lifecycle call passed to Sdk must be onPause, so pausing the activity reaches
        // the channel SDK after everything else.
        assertEquals("onPause", Sdk.getInstance().lifecycleCalls.get(Sdk.getInstance().lifecycleCalls.size() - 1));
    }
}
