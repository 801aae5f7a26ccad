package app.blur;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base for gesture detectors: holds copies of the base and current events and their pressures.
 */
public abstract class TouchGestureDetector {
    public final Context context;
    public float currPressure;
    public float prevPressure;
    public MotionEvent prevEvent;
    public MotionEvent currEvent;
    public boolean inProgress;

    public TouchGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * All gesture detectors need to be called through this method to be able to detect gestures.
     * This method delegates work to handler methods
     * (
     * {@link #handleStartProgressEvent(int, MotionEvent)},
     * {@link #handleInProgressEvent(int, MotionEvent)}
     * ).
     *
     * @param event The event to process
     * @return always true
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Strips the pointer index; for example, pointer 1 going down is 0x0105, which becomes 5
        // (ACTION_POINTER_DOWN).
        final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

        if (!inProgress) {
            // Handle event and attempt to generate a gesture event
            handleStartProgressEvent(actionCode, event);
        } else {
            // Try to dismiss current gesture with a new event
            handleInProgressEvent(actionCode, event);
        }
        // Always consumes the event, even when the handler ignores it.
        return true;
    }

    /**
     * Reset the object's state, releasing the stored events.
     */
    public void resetState() {
        // Both events are copies from obtain(), so they are recycled here and the fields nulled to
        // avoid a second recycle.
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    /**
     * Called when the current event occurred when NO gesture is in progress
     * yet. The handler should decide whether to start a gesture or do nothing.
     *
     * @param event The current event
     */
    public abstract void handleStartProgressEvent(int actionCode, MotionEvent event);

    /**
     * Called when the current event occurred when a gesture IS in progress. The
     * handler should decide whether to end the gesture or continue it.
     *
     * @param event The current event
     */
    public abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    /**
     * Called to update the gesture recognizer with a new motion event.
     *
     * @param event The current motion event.
     */
    public void updateStateByEvent(MotionEvent event) {
        // Needs prevEvent to be non-null; callers set it before the first call.
        final MotionEvent prev = prevEvent;

        // Reset currEvent
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        // A copy is kept because the incoming event may be reused after dispatch.
        currEvent = MotionEvent.obtain(event);

        // Pressure
        currPressure = event.getPressure(event.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }
}
