/*
 * Raised by JqGame.switchAccount after the SDK logout, if a listener is set.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 切换账号时的登出监听
 */
public interface SwitchAccountListener {

    void onLogout();
}
