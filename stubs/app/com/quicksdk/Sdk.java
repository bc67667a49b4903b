// Stand-in for the channel SDK (com.quicksdk), not the real one: only what SdkManager calls.
// Init and exit answer at once through their notifiers; lifecycle calls are kept in order.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {

    private static final Sdk instance = new Sdk();

    /** The lifecycle calls received, by name, in order. */
    public final List<String> lifecycleCalls = new ArrayList<>();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        lifecycleCalls.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycleCalls.add("onStart");
    }

    public void onResume(Activity activity) {
        lifecycleCalls.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycleCalls.add("onPause");
    }

    public void onStop(Activity activity) {
        lifecycleCalls.add("onStop");
    }

    public void onRestart(Activity activity) {
        lifecycleCalls.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        lifecycleCalls.add("onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycleCalls.add("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        lifecycleCalls.add("onNewIntent");
    }
}
