/*
 * Each time the engine becomes visible, it fills the surface with black. It then reads the applied
 * path, choosing by whether this engine is a preview, loads the cocos2dcpp library and sends
 * CMD_LOAD_SCENE with that path and this package name. Becoming hidden does nothing.
 */
package com.bp.service;

import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;

import com.bp.core.store.prefs.WallpaperPrefs;
import com.bp.module.main.widget.WallpaperLayoutManager;
import com.bp.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

// Shows a scene through the engine stand-in: a solid colour on the surface plus the load command.
public class SceneWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (!visible) {
                    return;
                }
                Canvas canvas = getSurfaceHolder().lockCanvas();
                // lockCanvas returns null when the surface cannot be drawn, in which case painting
                // is skipped.
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    getSurfaceHolder().unlockCanvasAndPost(canvas);
                }
                String path = WallpaperPrefs.with(SceneWallpaperService.this).getAppliedPath(isPreview());
                try {
                    // Runs on every show; loading a library that is already loaded does no further
                    // work.
                    System.loadLibrary("cocos2dcpp");
                    Cocos2dxGLSurfaceView.nativeCommand(WallpaperLayoutManager.CMD_LOAD_SCENE, path, getPackageName());
                } catch (UnsatisfiedLinkError e) {
                    LogUtil.exception(e);
                }
            }
        };
    }
}
