/*
 * Shows a short or long toast from a string resource using the application context; call it from
 * the main thread.
 */
package com.bp.util;

import android.widget.Toast;

import com.bp.core.http.base.AppContextProvider;

public class ToastUtil {
    public static void show(int resId) {
        Toast.makeText(AppContextProvider.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(AppContextProvider.getAppContext(), resId, Toast.LENGTH_LONG).show();
    }
}
