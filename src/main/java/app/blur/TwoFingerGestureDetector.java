/*
 * Builds on BaseGestureDetector to follow a two-finger gesture and the vertical movement of the
 * fingers' midpoint. A second finger going down copies the event and runs checkAngle. While that
 * keeps returning true, the detector only waits; the first check that returns false calls
 * onGestureBegin, whose result becomes inProgress. Begin and end calls cast the listener to
 * NullGestureListener, so the listener passed in must be one.
 */
package app.blur;

import android.content.Context;
import android.view.MotionEvent;

public class TwoFingerGestureDetector extends BaseGestureDetector {
    public final GestureListener listener;
    public boolean isTracking;
    public float prevCenterY;
    public float centerY;

    @Override
    public void onMove(int action, MotionEvent event) {
        switch(action) {
            case MotionEvent.ACTION_MOVE:{
                this.updateCenters(event);
                // The stored previous event advances only when the pressure ratio stays above
                // 0.67, the midpoint has moved more than 0.5 pixels vertically and the listener
                // accepts; otherwise the delta keeps growing from the older event.
                if(this.currPressure / this.prevPressure > 0.67F &&
                        Math.abs(this.getCenterDeltaY())> 0.5F &&
                        this.listener.shouldAccept(this)) {
                    this.prevEvent.recycle();
                    this.prevEvent = MotionEvent.obtain(event);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:{
                this.updateCenters(event);
                // isTracking is false once the angle check has passed, so onGestureEnd is called
                // only then.
                if(!this.isTracking) {
                    ((NullGestureListener)this.listener).onGestureEnd();
                }
                this.reset();
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                if(!this.isTracking) {
                    ((NullGestureListener)this.listener).onGestureEnd();
                }
                this.reset();
                break;
            }
        }
    }

    @Override
    public void onPointerDown(int action, MotionEvent ac) {
        if(action != MotionEvent.ACTION_MOVE) {
            if(action != MotionEvent.ACTION_POINTER_DOWN) {
                return;
            }
            this.reset();
            // The event is copied with obtain because the system reuses MotionEvent objects after
            // delivery.
            this.prevEvent = MotionEvent.obtain(ac);
            this.updateCenters(ac);
            this.isTracking = this.checkAngle(ac);
            if(this.isTracking) {
                return;
            }
        } else {
            if(!this.isTracking) {
                return;
            }
            this.isTracking = this.checkAngle(ac);
            if(this.isTracking) {
                return;
            }
        }
        this.inProgress = ((NullGestureListener)this.listener).onGestureBegin();
    }

    public TwoFingerGestureDetector(Context context, GestureListener listener) {
        super(context);
        this.listener = listener;
    }

    public static interface GestureListener {
        public abstract boolean shouldAccept(TwoFingerGestureDetector detector);
    }

    public static class NullGestureListener implements GestureListener {
        public NullGestureListener() {
            super();
        }

        @Override
        public boolean shouldAccept(TwoFingerGestureDetector gesture) {
            return false;
        }

        public boolean onGestureBegin() {
            return true;
        }

        public void onGestureEnd() {
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.isTracking = false;
        this.prevCenterY = 0.0F;
        this.centerY = 0.0F;
    }

    @Override
    public void updateCenters(MotionEvent event) {
        super.updateCenters(event);
        // Averages the two fingers' heights in the stored and current events, so each needs at
        // least two pointers. E.g. stored Y values 100 and 200 with current 110 and 220 give 150
        // and 165, a getCenterDeltaY of 15.
        this.prevCenterY = (this.prevEvent.getY(0) + this.prevEvent.getY(1)) / 2.0F;
        this.centerY = (event.getY(0) + event.getY(1)) / 2.0F;
    }

    @Override
    public boolean checkAngle(MotionEvent event) {
        if(super.checkAngle(event)) {
            return true;
        }
        // Only fingers lying roughly side by side horizontally are accepted
        double angle = Math.abs(Math.atan2(this.fingerDiffY, this.fingerDiffX));
        // Angles within 0.35 radians of horizontal on either side return false, which lets the
        // gesture begin; e.g. fingerDiffY 10 and fingerDiffX 100 give about 0.1.
        if((0.0 < angle && angle < 0.35F) ||
                (2.79F < angle && angle < Math.PI)) {
            return false;
        }
        return true;
    }

    public float getCenterDeltaY() {
        return this.centerY - this.prevCenterY;
    }
}
