/*
 * Reports two-finger rotation. A second finger going down resets state, stores a copy of the event
 * and updates state. The gesture starts only once isSloppyGesture clears, either at once or on a
 * later move. While in progress, each move updates state and, if the pressure ratio passes the
 * threshold, calls the listener; its return value decides whether the stored previous event
 * advances. A pointer going up or a cancel resets everything. getRotationDegrees turns the
 * previous and current difference fields into an angle.
 */
package app.blur;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends BaseGestureDetector {
    public interface OnRotateListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    @SuppressWarnings("unused")
    public static class NullRotateListener implements OnRotateListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    public final OnRotateListener listener;
    /**
     * True while the gesture is waiting for isSloppyGesture to clear; moves before then start
     * nothing.
     */
    public boolean sloppyGesture;

    public RotateGestureDetector(Context context, OnRotateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void handleStartProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Any earlier gesture's events are released before the new one is stored.
                resetState();

                prevEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);

                // The rotation only begins once the gesture is not sloppy
                sloppyGesture = isSloppyGesture(event);
                if (!sloppyGesture) {
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (sloppyGesture) {
                    // Rechecked on each move, so a gesture that begins sloppy can still start once
                    // the pointers settle.
                    sloppyGesture = isSloppyGesture(event);

                    if (!sloppyGesture) {
                        inProgress = true;
                    }
                }
                break;
        }
    }


    @Override
    public void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting event is applied before the reset, then both stored events are
                // released.
                updateStateByEvent(event);
                resetState();
                break;

            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // Only accept the event if the relative pressure is above the threshold.
                    if ( currPressure / prevPressure > 0.67f) {
                        final boolean updatePrevious = listener.onRotate(this);

                        if (updatePrevious) {
                            prevEvent.recycle();
                            prevEvent = MotionEvent.obtain(event);
                        }
                    }

                    break;
        }
    }

    @Override
    public void resetState() {
        // Also clears the sloppy flag so the next gesture is judged afresh.
        super.resetState();
        sloppyGesture = false;
    }


    public float getRotationDegrees() {
        // Example: previous difference (1, 0) and current (0, 1) give 0 minus pi/2, which is -90
        // degrees. The result is not wrapped, so it can range from -360 to 360.
        return (float) ((Math.atan2(prevFingerDiffY, prevFingerDiffX) - Math.atan2(currFingerDiffY, currFingerDiffX)) * 180.0 / Math.PI);
    }

}
