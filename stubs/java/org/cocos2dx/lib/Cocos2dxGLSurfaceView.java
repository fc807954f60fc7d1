// Stand-in for cocos2d-x's GL surface view: a plain View that renders nothing. The engine stand-in
// stubs/engine/cocos2dcpp.c answers its native methods through NativeCallbackCenter.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    // nothing renders, so nothing to pause or resume
    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        nativeInit();
    }

    // answered with NativeCallbackCenter.onEngineReady()
    private static native void nativeInit();

    // command 1: load the scene folder given as data (extra: its package name)
    public static native void nativeCommand(byte command, String data, String extra);
}
