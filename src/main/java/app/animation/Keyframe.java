/*
 * Holds one span of an animated value (start and end values, an interpolator and the frames it
 * covers) and maps those frames onto 0-to-1 progress of the composition. getEndProgress builds on
 * getStartProgress. Both cache their result in fields that use Float.MIN_VALUE as the
 * not-yet-computed mark, so later calls return the stored value without reading the composition
 * again. A keyframe built from a single value has no composition and no interpolator, so it counts
 * as static and covers progress 0 to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.util.AppUtils;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    /**
     * Null for static keyframes; the progress getters then skip all frame arithmetic.
     */
    public final LottieComposition composition;
    public final float startFrame;
    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;
    /**
     * Null means the span runs to the end of the composition, and getEndProgress then gives 1.
     */
    public Float endFrame;
    /**
     * Float.MIN_VALUE marks the value as not yet computed; assigning a real value here makes the
     * getter return it as is.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Same start and end value, no interpolator and frames spanning the whole float range; with no
     * composition, progress runs from 0 to 1.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * True for every keyframe from the single-value constructor, and for a full keyframe given a
     * null interpolator.
     */
    public boolean isStatic() {
        return interpolator == null;
    }

    /**
     * The range is half-open, so two keyframes sharing a boundary value never both contain it.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        // With no composition there are no frames to map, so the span starts at progress 0.
        if (composition == null) {
            return 0f;
        }
        // Example: startFrame 30, start frame 10, 40 duration frames gives (30 - 10) / 40 = 0.5.
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame())
                    / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        // With no composition the span always ends at progress 1.
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Calls the getter rather than the field so the start is computed and cached
                // first; the end is the start plus the span's share of the duration.
                float startProgress = getStartProgress();
                // Example: start progress 0.5, frames 30 to 50, 40 duration frames gives 0.5 + 20
                // / 40 = 1.0.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    @Override
    public String toString() {
        return AppUtils.newStringBuilder("Keyframe{startValue=").append(startValue).append(", endValue=").append(endValue).append(", startFrame=").append(startFrame).append(", endFrame=").append(endFrame).append(", interpolator=").append(interpolator).append('}').toString();
    }
}
