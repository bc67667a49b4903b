/*
 * Drives the demo activity under Robolectric against a locally started SdkServer and prints the
 * screen after each tap instead of asserting. show reads three TextViews by id name plus the
 * latest toast. run taps login and pay and waits for their answers, which arrive through the main
 * looper, before tapping the remaining buttons.
 */
package com.belvenor.jqgamesdk;

import com.quicksdk.Payment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Starts the demo app as Android would (Robolectric is its host here), with the SDK server
 * stand-in, taps each button in turn and prints the screen after each step.
 * Run: mvn -q test -Dtest=DemoApp
 */
@RunWith(RobolectricTestRunner.class)
public class DemoApp {

    private MainActivity activity;

    private String text(String id) {
        return SdkTestSupport.text(activity, id);
    }

    private void show(String step) {
        System.out.println("== " + step);
        System.out.println("   app_info:         " + text("app_info"));
        System.out.println("   login_info_tv:    " + text("login_info_tv"));
        System.out.println("   current_token_tv: " + text("current_token_tv"));
        System.out.println("   toast:            " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void run() throws Exception {
        HttpServer server = SdkServer.start(SdkServer.PORT);
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            show("start");
            SdkTestSupport.tap(activity, "登录");
            SdkTestSupport.waitFor(() -> text("login_info_tv").startsWith("LoginInfo:"));
            show("登录");
            SdkTestSupport.tap(activity, "支付");
            // Waits on the order that Payment recorded rather than on the screen, because the
            // printed order id is read from that order.
            SdkTestSupport.waitFor(() -> Payment.getInstance().lastOrder != null);
            show("支付 (order " + Payment.getInstance().lastOrder.getCpOrderID() + ", the billing stand-in answers unpaid)");
            // These four take effect during the tap itself, with no server answer to wait for, so
            // each is printed straight after its tap.
            for (String button : new String[]{"上报角色信息", "闪屏", "切换账号", "登出"}) {
                SdkTestSupport.tap(activity, button);
                show(button);
            }
            activity.onBackPressed();
            System.out.println("== back: finishing " + activity.isFinishing());
        } finally {
            // Stopped in finally so the port is free for the next run even when a step throws.
            server.stop(0);
        }
    }
}
