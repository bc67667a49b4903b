/*
 * Plays the Unity side against the game activity: it starts UnityPlayerActivity under Robolectric
 * with a local SdkServer, calls the activity's methods by name with JSON strings and prints the
 * replies. Replies are read back from INFO entries logged under the tag Unity. The printed counter
 * marks how many replies have been consumed, so each printReply shows exactly the next unseen one.
 */
package com.ralsaria.jqjw;

import android.util.Log;

import com.belvenor.jqgamesdk.SdkTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/**
 * Starts the game's activity as Android would (Robolectric is its host here), with the SDK
 * server stand-in, and does Unity's part: calls the activity's methods by name with JSON and
 * prints each reply that reaches UnityPlayer.UnitySendMessage.
 * Run: mvn -q test -Dtest=GameApp
 */
@RunWith(RobolectricTestRunner.class)
public class GameApp {

    private UnityPlayerActivity activity;
    /**
     * Number of replies already printed, which is also the index of the next reply to print.
     */
    private int printed;

    private void call(String method, String json) throws Exception {
        System.out.println("== Unity calls " + method + "(" + json + ")");
        // getDeclaredMethod finds private methods but only those declared on UnityPlayerActivity
        // itself, not inherited ones, and only with a single String parameter. setAccessible lets
        // a private one be invoked.
        Method target = UnityPlayerActivity.class.getDeclaredMethod(method, String.class);
        target.setAccessible(true);
        target.invoke(activity, json);
    }

    /**
     * Rebuilt from the whole log on every call, so a reply keeps its index and printed can index
     * into it.
     */
    private List<String> replies() {
        List<String> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.type == Log.INFO) {
                replies.add(item.msg);
            }
        }
        return replies;
    }

    /** Waits for Unity's next reply (some come from another thread, or after the main looper runs). */
    private void printReply() throws Exception {
        // Waits until at least one reply beyond those already printed exists. A call that logs two
        // replies leaves the second for the next printReply.
        SdkTestSupport.waitFor(() -> replies().size() > printed);
        System.out.println("   reply: " + replies().get(printed++));
    }

    @Test
    public void run() throws Exception {
        HttpServer server = SdkServer.start(SdkServer.PORT);
        try {
            activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            call("init", "{\"GameObjectName\":\"SDKBridge\",\"InitCallbackMethodName\":\"OnInit\","
                    + "\"LoginCallbackMethodName\":\"OnLogin\",\"PayCallbackMethodName\":\"OnPay\","
                    + "\"LogoutCallbackMethodName\":\"OnLogout\",\"QuitGameCallbackMethodName\":\"OnQuit\"}");
            printReply();
            call("login", "{\"Ip\":\"127.0.0.1\"}");
            printReply();
            call("pay", "{\"ServerId\":\"1\",\"ServerName\":\"一区\",\"Uid\":\"10001\",\"PlayerId\":\"42\","
                    + "\"PlayerName\":\"Hero\",\"PlayerLevel\":\"12\",\"VipLevel\":\"1\",\"ProductId\":\"p1\","
                    + "\"ProductName\":\"60钻石\",\"ProductData\":\"data\",\"Price\":\"6\",\"Ip\":\"127.0.0.1\",\"FlowId\":\"f1\"}");
            printReply();
            call("setRole", "{\"gameServerId\":\"1\",\"roleLev\":\"12\",\"roleId\":\"R1\",\"roleName\":\"Hero\","
                    + "\"uid\":\"10001\",\"gameServerName\":\"一区\"}");
            // setRole sends no reply, so printReply is skipped here; calling it would wait until
            // waitFor times out.
            System.out.println("   (no reply: the role went to the channel SDK)");
            call("logout", "{}");
            printReply();
            call("quitGame", "{\"Uid\":\"10001\"}");
            printReply();
            System.out.println("== app finishing: " + activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }
}
