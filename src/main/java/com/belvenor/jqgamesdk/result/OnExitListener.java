/*
 * Stored by JqGame.exit in a static field and called with no arguments.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 退出游戏监听
 */
public interface OnExitListener {

    void onExit();
}
