/*
 * Called with no arguments; MainActivityTest shows that a plain SDK logout raises it.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 悬浮球（SDK 侧）换号监听
 */
public interface SwitchAccountForFloatBallListener {

    void onSwitchAccount();
}
