package com.dormelin.weeye.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls its callback on a double tap of the view. A single tap still clicks the view, once it is
 * sure that no second tap follows.
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    private final DoubleClickCallback callback;
    private GestureDetector detector;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return v.performClick();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    callback.onDoubleClick();
                    return true;
                }
            });
        }
        return detector.onTouchEvent(event);
    }
}
