/*
 * Each engine plays video with a MediaPlayer drawing straight onto the wallpaper surface. The
 * player is created when the surface appears, using the applied path chosen by preview state, and
 * is paused and resumed as visibility changes. It is released when the surface goes away or setup
 * fails, and it is null whenever no video is playing.
 */
package com.bp.service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bp.core.store.prefs.WallpaperPrefs;
import com.bp.util.LogUtil;

import java.io.File;

// Plays the first file of the wallpaper's folder, looping and muted.
public class VideoWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            private MediaPlayer player;

            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                String path = WallpaperPrefs.with(VideoWallpaperService.this).getAppliedPath(isPreview());
                // listFiles returns null when the path is not a readable directory, and its order
                // is not sorted, so "first" means the first file listed.
                File[] files = new File(path).listFiles(File::isFile);
                // With no file, no player is made, and the visibility calls below do nothing.
                if (files == null || files.length == 0) {
                    LogUtil.error("no video in " + path);
                    return;
                }
                this.player = new MediaPlayer();
                try {
                    this.player.setDataSource(files[0].getPath());
                    // The surface must be attached before prepare for the video to be drawn on it.
                    this.player.setSurface(holder.getSurface());
                    this.player.setLooping(true);
                    this.player.setVolume(0f, 0f);
                    // prepare blocks on this thread until the file is ready.
                    this.player.prepare();
                    this.player.start();
                } catch (Exception e) {
                    LogUtil.exception(e);
                    // Any setup failure releases the half-built player and sets it back to null.
                    release();
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                // start after a pause resumes where playback stopped; hiding pauses it.
                if (this.player != null && visible) {
                    this.player.start();
                } else if (this.player != null) {
                    this.player.pause();
                }
            }

            @Override
            public void onSurfaceDestroyed(SurfaceHolder holder) {
                release();
            }

            // Safe to call repeatedly, since the field is cleared after the first release.
            private void release() {
                if (this.player != null) {
                    this.player.release();
                    this.player = null;
                }
            }
        };
    }
}
