/*
 * Connects one wallpaper page's DownloadTask to ActMainActivity: progress updates the progress bar
 * and percentage text, completion asks the activity to send the engine a load-scene command with
 * the task's lwp folder and the model's pkgName, and failure hides the progress views. The
 * activity is held weakly, so a running download does not keep a closed activity alive.
 */
package com.bp.activity;

import android.view.View;

import com.bp.model.WallpaperModel;
import com.bp.module.main.widget.WallpaperLayoutManager;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

// DownloadTask calls it from its thread; the views change only while the task's page is current.
public class WallpaperTaskListener {
    private final WeakReference<ActMainActivity> activityRef;
    private final WallpaperModel model;

    public WallpaperTaskListener(ActMainActivity activity, WallpaperModel model) {
        this.activityRef = new WeakReference<>(activity);
        this.model = model;
    }

    void onProgress(DownloadTask task, int percent) {
        onCurrentPage(task, activity -> {
            activity.progressDisplay.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(percent);
            activity.progressText.setText(percent + "%");
        });
    }

    // A page downloaded in the background is only kept; the current page goes to the engine.
    void onComplete(DownloadTask task) {
        onCurrentPage(task, activity -> {
            activity.sendEngineCommand(WallpaperLayoutManager.CMD_LOAD_SCENE, task.getTargetPath(), this.model.pkgName);
            hideProgress(activity);
        });
    }

    void onFailed(DownloadTask task) {
        onCurrentPage(task, WallpaperTaskListener::hideProgress);
    }

    private static void hideProgress(ActMainActivity activity) {
        activity.progressDisplay.setVisibility(View.GONE);
        activity.resetProgress();
    }

    private void onCurrentPage(DownloadTask task, Consumer<ActMainActivity> action) {
        ActMainActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The index is compared when the posted action runs, so a page swiped away between
                // posting and running is skipped.
                if (task.index == activity.currentIndex) {
                    action.accept(activity);
                }
            });
        }
    }
}
