/*
 * Shared helpers for the Robolectric tests. resetSdk clears static state that would otherwise
 * carry over between tests in one JVM. waitFor pumps the main looper until an asynchronous answer
 * shows up. text and tap find views by id name or button label.
 */
package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.core.SdkManager;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What the tests share: a fresh SDK state, waiting for the SDK server's answers, tapping buttons.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** Static state lives on between tests: start each one as a new process would. */
    public static void resetSdk() throws Exception {
        // SdkManager keeps its singleton in a private static field named instance; setting it to
        // null drops the previous singleton.
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SdkManager.sdkReady = false;
        JqGame.sSwitchAccountListener = null;
        JqGame.sSwitchAccountForFloatBallListener = null;
        JqGame.sOnExitListener = null;
        // The Sdk, User and Payment singletons stay, but their recorded calls and the pays flag
        // are cleared.
        Sdk.getInstance().lifecycleCalls.clear();
        User.getInstance().roles.clear();
        User.getInstance().rolesCreated.clear();
        Payment.getInstance().lastOrder = null;
        Payment.getInstance().setPays(false);
    }

    /** Runs the main looper until the condition holds (answers come from another thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks first, so a condition that already holds returns at once. Otherwise it runs up to
        // 500 rounds of a 10 ms sleep plus a looper idle, roughly five seconds, before the
        // assertion fails.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            // idle runs tasks posted to the main looper, which is where RetrofitUtils delivers
            // server answers.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** The text of the TextView with this id name. */
    public static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()))).getText().toString();
    }

    /** Taps the button that shows this text, as a player would. */
    public static void tap(Activity activity, String text) {
        // Only direct children of the layout's root view are searched, so a button nested deeper
        // is not found.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // contentEquals compares the label exactly, with no trimming or case folding.
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
