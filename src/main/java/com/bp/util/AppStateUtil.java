/*
 * Tracks whether any activity is started by counting onActivityStarted against onActivityStopped
 * in CALLBACKS, which counts only once registered with the Application. LifecycleAdapter gives
 * no-op versions of every callback, so subclasses override only what they need.
 */
package com.bp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppStateUtil {
    private static int startedCount;

    public static final Application.ActivityLifecycleCallbacks CALLBACKS = new LifecycleAdapter() {
        @Override
        public void onActivityStarted(Activity activity) {
            // When one activity opens another, the new one starts before the old one stops, so the
            // count stays above zero across the switch.
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }
    };

    // the app is in the background when none of its activities is started
    public static boolean isBackground() {
        // Also true when CALLBACKS was never registered, because the count stays at 0.
        return startedCount <= 0;
    }

    /**
     * Every callback is empty, so an override of one method leaves the rest inert.
     */
    public static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
