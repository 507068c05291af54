package com.nortaDex.collegeview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it (translation), two fingers scale and turn it
 * about its centre.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private boolean dragging;
    private float lastX, lastY, span0, angle0, scale0, rotation0;

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a scale and turn, measured from this moment.
                span0 = span(view, e);
                angle0 = angle(view, e);
                scale0 = view.getScaleX();
                rotation0 = view.getRotation();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    if (span0 > 0) {
                        float scale = scale0 * span(view, e) / span0;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setRotation(rotation0 + angle(view, e) - angle0);
                    }
                } else if (dragging) {
                    // Screen coordinates, which do not move with the view.
                    view.setTranslationX(view.getTranslationX() + e.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getRawY() - lastY);
                }
                break;
        }
        // A lone finger anchors the next drag step; after a two-finger gesture the drag resumes
        // from wherever the remaining finger is.
        if (e.getPointerCount() == 1) {
            lastX = e.getRawX();
            lastY = e.getRawY();
            dragging = true;
        }
        return true;
    }

    // The event is in the view's own coordinates, which scale and turn with it, so the view's
    // current scale and rotation are added back to get the span and angle seen on screen.
    private static float span(View view, MotionEvent e) {
        return view.getScaleX() * (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(View view, MotionEvent e) {
        return view.getRotation()
                + (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
