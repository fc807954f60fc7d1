/*
 * Gives code without a Context the BpApplication instance, which is null before its onCreate.
 */
package com.bp.core.http.base;

import android.content.Context;

import com.bp.BpApplication;

public class AppContextProvider {
    public static Context getAppContext() {
        return BpApplication.getInstance();
    }
}
