/*
 * Tracks drags with any number of fingers. Each event is reduced to the average position of its
 * pointers, and the change of that focal point since the stored previous event goes into lastDelta
 * and is added to focalSum. A down event resets state and stores a copy of the event. The first
 * move then only marks the gesture in progress, and later moves report to the listener until an up
 * or cancel resets everything. The listener's return value decides whether the stored previous
 * event advances; returning false keeps measuring from the older event.
 */
package app.blur;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends TouchGestureDetector {
    public interface OnMoveListener {
        boolean onMove(MoveGestureDetector detector);
    }

    public static class MoveListenerAdapter implements OnMoveListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    /**
     * Zero focal point.
     */
    public static final PointF ZERO_POINT = new PointF();
    /**
     * Called on each in-progress move that passes the pressure check; returning true advances the
     * stored previous event.
     */
    public final OnMoveListener listener;
    public PointF currFocal;
    public PointF prevFocal;
    /**
     * Running total of every delta since construction; resetState leaves it untouched, so it spans
     * gestures.
     */
    public PointF focalSum = new PointF();
    /**
     * The delta from the last state update; it may be the shared ZERO_POINT instance, so listeners
     * must not modify it.
     */
    public PointF lastDelta = new PointF();

    public MoveGestureDetector(Context context, OnMoveListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Example: pointers at (10, 20) and (30, 40) give a focal point of (20, 30); a single pointer
     * gives its own position.
     */
    public final PointF getFocusPoint(MotionEvent event) {
        // Average position of all pointers
            float sumX = 0, sumY = 0;
            final int pressedCursorCount = event.getPointerCount();
            for (int i = 0; i < pressedCursorCount; i++) {
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            final int div = pressedCursorCount;
            final float focusX = sumX / div;
            final float focusY = sumY / div;

            return new PointF(focusX, focusY);
    }

    @Override
    public void handleStartProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // Releases events left from any earlier gesture before the new copy is taken.
                resetState();

                prevEvent = MotionEvent.obtain(event);
                // Previous and current are the same event here, so the first delta is zero.
                updateStateByEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // The first move only starts the gesture and is not reported to the listener.
                inProgress = true;
                break;
        }
    }

    @Override
    public void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // Only accept the event if the relative pressure is above the threshold.
                if (currPressure / prevPressure > 0.67f) {
                    final boolean updatePrevious = listener.onMove(this);

                    if (updatePrevious) {
                        // The old copy is recycled before being replaced, because each obtain
                        // takes an event that must be released.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture and releases both stored events; the next down starts fresh.
                resetState();
                break;
        }
    }

    @Override
    public void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);

        // prevEvent must already be set, which the down event handler does before the first call.
        final MotionEvent prev = prevEvent;

        // Focus points
        currFocal = getFocusPoint(curr);
        prevFocal = getFocusPoint(prev);


        // A change in pointer count gives no movement
        final boolean accountForSlop = (prev.getPointerCount() != curr.getPointerCount());

        // Example: a previous event with one finger and a current one with two give a zero delta,
        // so adding a finger does not jump the focal point halfway to the new finger.
        final PointF delta = accountForSlop ?
                ZERO_POINT :
                new PointF(currFocal.x - prevFocal.x, currFocal.y - prevFocal.y);


        lastDelta = delta;
        focalSum.x += delta.x;
        focalSum.y += delta.y;

    }
}
