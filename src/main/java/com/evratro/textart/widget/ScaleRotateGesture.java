/*
 * Tracks a two-finger pinch and turn from raw MotionEvents passed to onTouchEvent. When a second
 * finger goes down, it measures the first two pointers, takes that span as the baseline and asks
 * the listener whether to begin. While the gesture runs, each move re-measures; when the listener
 * returns true, the new span becomes the baseline, so getScaleFactor gives the change since the
 * last accepted move. A finger lifting or a cancel ends the gesture, and the listener hears of it
 * once.
 */
package com.evratro.textart.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects a two-finger gesture on a view, fed every event through onTouchEvent. While two
 * fingers are down it reports their midpoint, the span from the first finger to the second and
 * how much that span has grown.
 */
public class ScaleRotateGesture {

    public interface OnScaleRotateListener {
        boolean onScaleBegin(View view, ScaleRotateGesture detector);

        boolean onScale(View view, ScaleRotateGesture detector);

        void onScaleEnd(View view, ScaleRotateGesture detector);
    }

    /**
     * A listener whose default bodies begin the gesture and take every move as handled.
     */
    public static class SimpleListener implements OnScaleRotateListener {
        @Override
        public boolean onScaleBegin(View view, ScaleRotateGesture detector) {
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleRotateGesture detector) {
            return true;
        }

        @Override
        public void onScaleEnd(View view, ScaleRotateGesture detector) {
        }
    }

    private final OnScaleRotateListener listener;
    /**
     * True from a begin the listener accepted until the next lift or cancel.
     */
    private boolean inProgress;
    private float focusX, focusY;
    private final Vector2 currentSpan = new Vector2();
    private final Vector2 previousSpan = new Vector2();

    public ScaleRotateGesture(OnScaleRotateListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the step from one finger to two starts a gesture; a third finger going down
                // is ignored.
                if (event.getPointerCount() == 2) {
                    measure(event);
                    // Baseline equals current at begin, so the first getScaleFactor read inside
                    // onScaleBegin is 1.
                    previousSpan.set(currentSpan);
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    // If the listener returns false, the old baseline stays, so the scale factor
                    // accumulates over moves until one is accepted.
                    if (listener.onScale(view, this)) {
                        previousSpan.set(currentSpan);
                    }
                }
                break;
            // Lifting any finger ends the gesture, even a third finger while two stay down. A new
            // gesture starts only on a later pointer-down that brings the count to exactly two.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onScaleEnd(view, this);
                }
                break;
        }
        // Always true, so every event handed in counts as consumed.
        return true;
    }

    private void measure(MotionEvent event) {
        // Midpoint of pointers 0 and 1. Fingers at (100,200) and (300,400) give a focus of
        // (200,300) and a span of (200,200).
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        currentSpan.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * Returns the field itself, so the next measure changes the vector a caller holds.
     */
    public Vector2 getCurrentSpanVector() {
        return currentSpan;
    }

    /**
     * The current span's length over the previous one's.
     */
    public float getScaleFactor() {
        float previous = previousSpan.length();
        // A previous length of 100 and a current length of 150 give 1.5. A zero-length baseline,
        // with both pointers on one spot, gives 1 instead of dividing by zero.
        return previous > 0 ? currentSpan.length() / previous : 1f;
    }
}
