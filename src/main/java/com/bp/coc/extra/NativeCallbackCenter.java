/*
 * Turns engine events into app signals: the start and end of a scene replacement become a
 * load_sence broadcast with code 100 or 101 and the path, and engine readiness reaches the one
 * registered EngineListener.
 */
package com.bp.coc.extra;

import android.content.Intent;

import com.bp.core.http.base.AppContextProvider;

// The engine library (libcocos2dcpp) calls the static package-private methods below.
public class NativeCallbackCenter {
    public interface EngineListener {
        void onEngineInitialized();
    }

    private static EngineListener listener;

    public static void setListener(EngineListener engineListener) {
        listener = engineListener;
    }

    /**
     * Clears the listener only if it is still the given one, so a newer listener set in the
     * meantime stays.
     */
    public static void release(EngineListener engineListener) {
        if (listener == engineListener) {
            listener = null;
        }
    }

    static void onSceneReplaceStart(String path) {
        sendLoadBroadcast(100, path);
    }

    static void onSceneReplaceEnd(String path) {
        sendLoadBroadcast(101, path);
    }

    static void onEngineReady() {
        if (listener != null) {
            listener.onEngineInitialized();
        }
    }

    private static void sendLoadBroadcast(int code, String path) {
        Intent intent = new Intent("load_sence");
        intent.putExtra("code", code);
        intent.putExtra("data", path);
        AppContextProvider.getAppContext().sendBroadcast(intent);
    }
}
