/*
 * Drives EffectsActivity and ShareActivity under Robolectric with native graphics, so real bitmap
 * pixels can be read and compared. Each test opens a screen with the photo Uri in the "image_Uri"
 * extra, clicks its views, and then inspects either the activity's bitmap fields or the intents
 * recorded by shadowOf. The effect list is measured and laid out by hand before its items are
 * clicked. The last test passes a second ad object through ShareNativeAdListener and checks that
 * the placeholder ends up holding only the newest ad.
 */
package com.lanvirel.edgeblurapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import app.blur.OptionAdapter;
import app.blur.ShareNativeAdListener;

/** Effects (a tap applies a colour effect, Save writes the PNG) and sharing of the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsShareTest {
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        // selectedPosition is static, so a tap in an earlier test would otherwise leave a
        // different item highlighted, and the first test expects item 0 to be selected at the
        // start.
        OptionAdapter.selectedPosition = 0;
        TestPhotos.forgetFileProviderRoots();
        // A 60x40 photo with a red background and a blue disc, so the corner and the centre start
        // with different colours.
        photo = TestPhotos.disc("effects_in.png", 60, 40, Color.RED, Color.BLUE);
    }

    /** EffectsActivity as the editors open it. */
    private EffectsActivity effects(Uri uri) {
        // These are the two extras the editors put in the intent; this test only varies the photo
        // Uri.
        Intent intent = new Intent().putExtra("image_Uri", uri.toString()).putExtra("effects_cat", "blur");
        return Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the whole window at an exact 1080x1920 so the RecyclerView has room
     * and binds its item views; a tap changes the selection, so tests call it again to see the
     * rebound backgrounds.
     */
    private static RecyclerView layOut(EffectsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.effects_list);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list;
    }

    private static ShareActivity share(Uri uri) {
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("image_Uri", uri.toString())).setup().get();
    }

    @Test
    public void tapAppliesEffectAndMovesHighlight() {
        EffectsActivity activity = effects(photo);
        RecyclerView list = layOut(activity);
        // Four effect items are bound; the taps below treat index 1 as grayscale and index 3 as
        // invert.
        assertEquals(4, list.getChildCount());
        // Before any tap, the shown bitmap is the very same object as the original.
        assertSame(activity.originalBitmap, activity.shownBitmap);
        // The selected item is marked by having a background; the other items have none.
        assertNotNull(list.getChildAt(0).getBackground());

        list.getChildAt(0).performClick();   // the selected item: nothing happens
        assertSame(activity.originalBitmap, activity.shownBitmap);

        list.getChildAt(1).performClick();   // grayscale
        int corner = activity.shownBitmap.getPixel(1, 1);
        int centre = activity.shownBitmap.getPixel(30, 20);
        // Grayscale leaves every pixel with red, green and blue equal.
        for (int c : new int[]{corner, centre}) {
            assertEquals(Color.red(c), Color.green(c));
            assertEquals(Color.green(c), Color.blue(c));
        }
        // The red corner and the blue centre map to different greys, so the effect used the source
        // colours instead of filling with one grey.
        assertTrue(Color.red(corner) != Color.red(centre));
        // The ImageView must display the same Bitmap instance that shownBitmap holds.
        assertSame(activity.shownBitmap, ((BitmapDrawable) activity.effectImage.getDrawable()).getBitmap());
        assertEquals(1, OptionAdapter.selectedPosition);

        // Laying out again lets the adapter rebind, and the highlight has moved from item 0 to
        // item 1.
        list = layOut(activity);
        assertNull(list.getChildAt(0).getBackground());
        assertNotNull(list.getChildAt(1).getBackground());
    }

    @Test
    public void saveWritesShownPngAndOpensShare() throws Exception {
        EffectsActivity activity = effects(photo);
        layOut(activity).getChildAt(3).performClick();   // invert
        activity.saveButton.performClick();

        // Save must start ShareActivity and pass the written file's Uri in "image_Uri".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(Uri.parse(next.getStringExtra("image_Uri")).getPath());
        // The PNG goes into the "Edge Blur App" folder at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Edge Blur App"), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(file)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The file decodes to the same pixels as the bitmap shown on screen.
        assertTrue(saved.sameAs(activity.shownBitmap));
        // Inverting the red corner (255,0,0) gives (0,255,255), which is cyan.
        assertEquals(Color.CYAN, saved.getPixel(1, 1));

        // The saved path must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void unreadableImageClosesEffects() {
        // The file does not exist, so decoding fails and the activity finishes itself during
        // setup.
        EffectsActivity activity = effects(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.png")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsImage() throws Exception {
        ShareActivity activity = share(photo);
        ImageView shown = activity.findViewById(R.id.share_image);
        // A width of 60 shows the photo is displayed at full size.
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri with read permission granted, so the receiving app can open
        // it without storage access.
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Reading the shared Uri back through the resolver gives the same pixels as the source
            // photo.
            assertTrue(BitmapFactory.decodeStream(in).sameAs(TestPhotos.read(photo.toString())));
        }
    }

    @Test
    public void homeReturnsToMain() {
        ShareActivity activity = share(photo);
        activity.findViewById(R.id.home).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP brings back the MainActivity already in the stack rather than adding a new
        // one, and the share screen finishes.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareShowsOnlyNewestAd() {
        ShareActivity activity = share(photo);
        // Idling lets the first ad's load callback run and fill the placeholder.
        TestPhotos.idle(100);
        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        TextView headline = placeholder.getChildAt(0).findViewById(R.id.ad_headline);
        assertEquals("Placeholder ad", headline.getText().toString());
        b.f.b.a.a.t.j first = activity.nativeAd;
        assertNotNull(first);

        b.f.b.a.a.t.j second = new b.f.b.a.a.t.j("Second", "Go");
        // After the listener's a() receives the second ad, nativeAd must point to it, and the
        // placeholder must still hold exactly one view, now showing the second headline.
        new ShareNativeAdListener(activity).a(second);
        assertSame(second, activity.nativeAd);
        assertNotSame(first, activity.nativeAd);
        assertEquals(1, placeholder.getChildCount());
        assertEquals("Second", ((TextView) placeholder.getChildAt(0).findViewById(R.id.ad_headline)).getText().toString());
    }
}
