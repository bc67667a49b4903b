// Stand-in for the channel SDK (com.quicksdk), not the real one: only what SdkManager calls.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String extra, String orderID, String productCode);

    void onFailed(String extra, String orderID, String productCode);

    void onCancel(String orderID);
}
