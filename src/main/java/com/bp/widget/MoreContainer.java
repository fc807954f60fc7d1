/*
 * Detects a rightward horizontal fling anywhere in the layout and reports it to the listener. It
 * feeds every touch to a GestureDetector before normal dispatch, so children still receive their
 * touches.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MoreContainer extends RelativeLayout {
    private final GestureDetector detector;
    private OnRightFling listener;

    public interface OnRightFling {
        void onSlideRight();
    }

    public MoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fires only for a fling moving right more than vertically: velocityX 1200 with
                // velocityY -300 fires, while 500 with 800 does not.
                if (velocityX <= 0 || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A listener must be set before the first qualifying fling.
                MoreContainer.this.listener.onSlideRight();
                return true;
            }
        });
    }

    public void setListener(OnRightFling listener) {
        this.listener = listener;
    }

    // Sees every touch, over the list or not.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    // Keeps the gesture, so it does not reach the carousel below.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
