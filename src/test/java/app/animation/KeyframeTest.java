/*
 * Checks how Keyframe turns start and end frames into a 0..1 progress range of a Lottie
 * composition parsed from inline JSON, and how a keyframe built from one value behaves.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {
    // frames 10 to 50: 40 duration frames (lottie ends a composition 0.01 frame before "op")
    private static final String JSON = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":10,\"op\":50,\"w\":100,\"h\":100,\"layers\":[]}";

    private static LottieComposition composition() {
        return LottieCompositionFactory.fromJsonStringSync(JSON, null).getValue();
    }

    @Test
    public void progressRangeFollowsTheCompositionFrames() {
        // Progress is (frame - 10) / 40 here: start frame 30 gives 20 / 40 = 0.5, and end frame 50
        // gives 40 / 40 = 1.0.
        Keyframe<Float> keyframe = new Keyframe<>(composition(), 0f, 1f, new LinearInterpolator(), 30f, 50f);
        assertEquals(0.5f, keyframe.getStartProgress(), 1e-3f);
        assertEquals(1.0f, keyframe.getEndProgress(), 1e-3f);
        assertTrue(keyframe.containsProgress(keyframe.getStartProgress()));
        assertTrue(keyframe.containsProgress(0.9f));
        // The range includes its start and excludes its end, so 0.49 falls before it and 1.0 does
        // not count as inside.
        assertFalse(keyframe.containsProgress(keyframe.getEndProgress()));
        assertFalse(keyframe.containsProgress(0.49f));
        assertFalse(keyframe.isStatic());
    }

    @Test
    public void missingEndFrameRunsToTheEnd() {
        // With no end frame the end progress is exactly 1, and start frame 20 gives (20 - 10) / 40
        // = 0.25.
        Keyframe<Float> keyframe = new Keyframe<>(composition(), 0f, 1f, new LinearInterpolator(), 20f, null);
        assertEquals(0.25f, keyframe.getStartProgress(), 1e-3f);
        assertEquals(1f, keyframe.getEndProgress(), 0f);
    }

    @Test
    public void staticKeyframeCoversWholeAnimation() {
        // A keyframe made from a single value is static and covers progress from 0 up to, but not
        // including, 1.
        Keyframe<String> keyframe = new Keyframe<>("value");
        assertTrue(keyframe.isStatic());
        assertTrue(keyframe.containsProgress(0f));
        assertFalse(keyframe.containsProgress(1f));
        assertEquals("value", keyframe.endValue);
    }
}
