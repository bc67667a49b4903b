// Stand-in for the channel SDK (com.quicksdk), not the real one: only what SdkManager calls.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String exception);
}
