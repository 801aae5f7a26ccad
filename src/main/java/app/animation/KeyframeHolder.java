/*
 * Holds one value and a reusable pair. update writes the two given keyframe values into the pair
 * and returns the held value, which is whatever was set at construction or later assigned to the
 * field.
 */
package app.animation;

public class KeyframeHolder<T> {
    public final ValuePair<T> pair = new ValuePair<>();
    public T value = null;
    public KeyframeHolder(T value) {
        this.value = value;
    }

    public final T update(final float startFrame, final float endFrame,
                             T startValueInterpolatedKeyframe, T endValueInterpolatedKeyframe,
                             float linearInterpolation,
                             float startLinearKeyframe, float endLinearKeyframe) {
        pair.first = startValueInterpolatedKeyframe;
        pair.second = endValueInterpolatedKeyframe;
        return value;
    }
}
