/*
 * Looks resources up by name in the app's own package through AppContextHolder. getIdentifier
 * returns 0 for an unknown name, and getString(0) then throws Resources.NotFoundException.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;

/**
 * 按名称查找应用包内的资源
 */
public class ResourceUtils {

    public static int getResourceId(String name, String type) {
        Context context = AppContextHolder.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int id) {
        return AppContextHolder.getContext().getString(id);
    }
}
