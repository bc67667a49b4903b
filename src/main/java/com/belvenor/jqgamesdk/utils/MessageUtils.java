/*
 * Shows a short toast through AppContextHolder's context, so that context must be set first.
 */
package com.belvenor.jqgamesdk.utils;

import android.widget.Toast;

/**
 * 提示信息工具
 */
public class MessageUtils {

    public static void showMessage(String message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
