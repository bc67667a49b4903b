/*
 * Tests the demo activity end to end under Robolectric. Tests tap buttons and check toasts,
 * TextViews, log entries and what the Sdk, User and Payment classes recorded. Each test starts
 * from resetSdk, a freshly started SdkServer and a newly set-up activity, whose start already
 * initialises the SDK. Server answers arrive through the main looper, so tests that need them use
 * waitFor; the other buttons are checked straight after the tap.
 */
package com.belvenor.jqgamesdk;

import static com.belvenor.jqgamesdk.SdkTestSupport.tap;
import static com.belvenor.jqgamesdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.belvenor.jqgamesdk.bean.cp.AuthInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.SwitchAccountForFloatBallListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sdkserver.SdkServer;

/**
 * The demo app, driven through its buttons as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * One-element arrays, so the anonymous listeners can increment a count that the test then
     * reads.
     */
    private final int[] logouts = new int[1];
    private final int[] switches = new int[1];

    @Before
    public void setUp() throws Exception {
        // Reset first, so the activity built below meets no singleton or listeners left over from
        // an earlier test.
        SdkTestSupport.resetSdk();
        server = SdkServer.start(SdkServer.PORT);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Stopping frees SdkServer.PORT for the next test's setUp.
        server.stop(0);
    }

    private String text(String id) {
        return SdkTestSupport.text(activity, id);
    }

    private void countListenerCalls() {
        JqGame.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
                logouts[0]++;
            }
        });
        JqGame.setSwitchAccountForFloatBallListener(new SwitchAccountForFloatBallListener() {
            @Override
            public void onSwitchAccount() {
                switches[0]++;
            }
        });
    }

    @Test
    public void startInitialisesTheSdkAndToastsTheResult() {
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginShowsTheServersAccount() throws Exception {
        tap(activity, "登录");
        waitFor(() -> text("login_info_tv").startsWith("LoginInfo:"));
        // Strips the CurrentToken: prefix, so CurrentToken:abc gives abc, which must be non-empty
        // and must appear in the login info.
        String token = text("current_token_tv").substring("CurrentToken:".length());
        assertTrue(token.length() > 0);
        assertTrue(text("login_info_tv").contains(token));
        // Matches the uid='digits' part of LoginInfo.toString, for example uid='10001'.
        assertTrue(text("login_info_tv").matches(".*uid='\\d+'.*"));
    }

    @Test
    public void paidOrderReachesThePayCallback() throws Exception {
        tap(activity, "登录");
        waitFor(() -> text("login_info_tv").startsWith("LoginInfo:"));
        // Set before the tap, so the billing side answers paid and the success path of the pay
        // callback runs.
        Payment.getInstance().setPays(true);
        tap(activity, "支付");
        // Waits for exactly one entry; if the count passes 1 before a check, the wait times out.
        waitFor(() -> ShadowLog.getLogsForTag("PaySuccessCall").size() == 1);
        assertEquals("receive支付成功", ShadowLog.getLogsForTag("PaySuccessCall").get(0).msg);
    }

    @Test
    public void commitRoleInfoReachesTheChannelSdk() {
        tap(activity, "上报角色信息");
        assertEquals(1, User.getInstance().roles.size());
        assertEquals("30", User.getInstance().roles.get(0).getGameUserLevel());
        assertEquals("Hello", User.getInstance().roles.get(0).getGameRoleName());
        assertEquals("KC-1", User.getInstance().roles.get(0).getServerID());
        assertFalse(User.getInstance().rolesCreated.get(0));
    }

    @Test
    public void showSplashInitialisesAgain() {
        // Clears earlier toasts, including the one from start, so the count below comes from this
        // tap alone.
        ShadowToast.reset();
        tap(activity, "闪屏");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchAccountLogsOutAndTellsTheGame() {
        countListenerCalls();
        tap(activity, "切换账号");
        assertEquals(1, logouts[0]);
        // switchAccount raises only SwitchAccountListener; the SDK logout it causes does not reach
        // the float-ball listener.
        assertEquals(0, switches[0]);
        // the SDK logout of the switch was answered: a later SDK logout is the player's own again
        tap(activity, "登出");
        assertEquals(1, switches[0]);
    }

    @Test
    public void logoutTellsTheGameToSwitchAccount() {
        countListenerCalls();
        tap(activity, "登出");
        // A plain logout raises only the float-ball listener, the reverse of switchAccount.
        assertEquals(1, switches[0]);
        assertEquals(0, logouts[0]);
    }

    @Test
    public void backExitsThroughTheSdkAndEndsTheProcess() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheSdkOnceAndInOrder() {
        // onCreate came before init: it is replayed at init, onStart and onResume came after it
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), Sdk.getInstance().lifecycleCalls);
        // The splash tap re-initialises the SDK while the activity is stopped, and the expected
        // list shows that it adds no entries. restart then gives onRestart followed by onStart,
        // before destroy gives onDestroy.
        controller.pause().stop();
        tap(activity, "闪屏");
        controller.restart().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onDestroy"),
                Sdk.getInstance().lifecycleCalls);
    }

    @Test
    public void readyCallbacksBehaveAsWritten() {
        new AuthInfoCallback(activity).onSuccess(new AuthInfo("1", "2000-01-01"));
        assertEquals("已实名，生日是2000-01-01", ShadowToast.getTextOfLatestToast());
        // Code 1 yields a toast with the birthday; here code 0 with a null birthday yields 未实名.
        new AuthInfoCallback(activity).onSuccess(new AuthInfo("0", null));
        assertEquals("未实名", ShadowToast.getTextOfLatestToast());
        new RealNameCallback(activity).onFail("实名认证失败");
        assertEquals("实名认证失败", ShadowToast.getTextOfLatestToast());
        new PayResultCallback(activity).onSuccess("order-1");
        // PayResultCallback logs the order id prefixed with CP under the tag $payResult.
        assertEquals("CP order-1", ShadowLog.getLogsForTag("$payResult").get(0).msg);
    }
}
