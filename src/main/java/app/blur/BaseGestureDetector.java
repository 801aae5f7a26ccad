package app.blur;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Two-finger base: spans from pointer 0 to pointer 1 in the base and current events, and a check
 * for a pointer near the display edges. The start and in-progress handlers go to onPointerDown and
 * onMove.
 */
public abstract class BaseGestureDetector extends TouchGestureDetector {
    /**
     * Edge slop from ViewConfiguration is already scaled to pixels, so it is compared directly
     * with raw pixel coordinates.
     */
    public final float edgeSlop;
    public float prevFingerDiffX, prevFingerDiffY;
    public float currFingerDiffX, currFingerDiffY;
    public float fingerDiffX, fingerDiffY;

    public BaseGestureDetector(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public void handleStartProgressEvent(int actionCode, MotionEvent event) {
        onPointerDown(actionCode, event);
    }

    @Override
    public void handleInProgressEvent(int actionCode, MotionEvent event) {
        onMove(actionCode, event);
    }

    public void onPointerDown(int actionCode, MotionEvent event) {
    }

    public void onMove(int actionCode, MotionEvent event) {
    }

    public void reset() {
        resetState();
    }

    public void updateCenters(MotionEvent event) {
        updateStateByEvent(event);
    }

    /** Sets fingerDiffX/Y from the given event and returns whether it is sloppy. */
    public boolean checkAngle(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            // Positive when pointer 1 is right of or below pointer 0. Example: pointer 0 at (100,
            // 200) and pointer 1 at (300, 250) give (200, 50). With one pointer the previous
            // values are kept.
            fingerDiffX = event.getX(1) - event.getX(0);
            fingerDiffY = event.getY(1) - event.getY(0);
        }
        return isSloppyGesture(event);
    }

    /** Both the base and the current event must hold at least two pointers. */
    @Override
    public void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);
        MotionEvent prev = prevEvent;
        prevFingerDiffX = prev.getX(1) - prev.getX(0);
        prevFingerDiffY = prev.getY(1) - prev.getY(0);
        currFingerDiffX = curr.getX(1) - curr.getX(0);
        currFingerDiffY = curr.getY(1) - curr.getY(0);
    }

    /**
     * True when pointer 0 or 1 lies within the edge slop of a display edge (raw coordinates), or
     * when the event has fewer than two pointers.
     */
    public boolean isSloppyGesture(MotionEvent event) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Only pointers 0 and 1 are checked; any further pointers never make a gesture sloppy.
        for (int i = 0; i < 2; i++) {
            if (i >= event.getPointerCount()) {
                return true;
            }
            // getRawX/getRawY give only the first pointer's screen position, so pointer i's offset
            // from it in view coordinates is added.
            float x = event.getRawX() + event.getX(i) - event.getX();
            float y = event.getRawY() + event.getY(i) - event.getY();
            // Example: slop 24 on a 1080 px wide display makes x below 24 or above 1056 sloppy.
            if (x < edgeSlop || y < edgeSlop || x > metrics.widthPixels - edgeSlop
                    || y > metrics.heightPixels - edgeSlop) {
                return true;
            }
        }
        return false;
    }
}
