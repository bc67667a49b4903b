// Stand-in for the channel SDK (com.quicksdk), not the real one: only what SdkManager calls.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo info);

    void onFailed(String message, String exception);

    void onCancel();
}
