/*
 * Base activity for screens that host a Cocos2d-x GL surface. onCreate first lets the subclass set
 * its content view, then fetches the surface through getCocos2dxGlSurfaceView, then calls
 * onFinishedCreateView; afterwards the surface is paused and resumed along with the activity.
 */
package com.bp.coc.extra;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class CustomCocos2dxLayerActivity extends Activity implements NativeCallbackCenter.EngineListener {
    private Cocos2dxGLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        onStartCreateView(bundle);
        // This must return a non-null view, as onResume and onPause call the surface without a
        // check.
        this.glSurfaceView = getCocos2dxGlSurfaceView();
        onFinishedCreateView(bundle);
    }

    protected void onStartCreateView(Bundle bundle) {
        setContentView(getLayoutId());
    }

    protected void onFinishedCreateView(Bundle bundle) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.glSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.glSurfaceView.onPause();
    }

    protected abstract Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView();

    protected abstract int getLayoutId();

    protected abstract int getCocos2dxGLSurfaceViewId();

    protected abstract int getCocos2dxEditTextId();

    @Override
    public abstract void onEngineInitialized();
}
