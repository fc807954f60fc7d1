package com.bp.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * One full-size engine surface that stays hidden until setPlaying(true).
 */
public class WallpaperLayoutManager extends FrameLayout {
    // engine command: load the scene (or video) folder given as data; the engine reports the replace
    public static final byte CMD_LOAD_SCENE = 1;

    private final Cocos2dxGLSurfaceView surfaceView;

    public WallpaperLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceView = new Cocos2dxGLSurfaceView(context);
        // Added hidden, so nothing shows before playback starts.
        this.surfaceView.setVisibility(INVISIBLE);
        addView(this.surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
        return this.surfaceView;
    }

    public void setPlaying(boolean playing) {
        this.surfaceView.setVisibility(playing ? VISIBLE : INVISIBLE);
    }

    public void pause() {
        this.surfaceView.onPause();
    }

    public void resume() {
        this.surfaceView.onResume();
    }

    public void destroy() {
        // Detaches the surface view; the field still refers to it afterwards.
        removeAllViews();
    }

    // The stand-in engine keeps no scene history, so back has nothing to undo there.
    public void handleBack() {
    }

    /**
     * Data and extra are passed to the engine unchanged, for example CMD_LOAD_SCENE with a folder
     * path.
     */
    public void sendCommand(byte command, String data, String extra) {
        Cocos2dxGLSurfaceView.nativeCommand(command, data, extra);
    }
}
