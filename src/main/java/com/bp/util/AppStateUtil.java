package com.bp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppStateUtil {
    private static int startedCount;

    // the app is in the background when none of its activities is started
    public static boolean isBackground() {
        return startedCount <= 0;
    }

    public static class StateCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
