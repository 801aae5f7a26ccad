package com.lanvirel.edgeblurapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Photos that tests hand to the screens, the files they write, touches, and the main looper's clock. */
public final class TestPhotos {
    private TestPhotos() {
    }

    /** A w x h PNG under external storage: a disc of discColor on a plain ground; its file Uri. */
    public static Uri disc(String name, int w, int h, int ground, int discColor) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ground);
        Paint paint = new Paint();
        paint.setColor(discColor);
        // The disc radius is a quarter of the shorter side: 400 x 300 gives radius 75, centred at
        // (200, 150).
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 4f, paint);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** FileProvider keeps the storage root of the first test for good; each test has its own. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // A renamed private field makes this throw NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Decodes the image file that a file Uri string names. */
    public static Bitmap read(String uri) throws IOException {
        // Only for file Uris; decodeStream gives null if the file is not an image.
        try (FileInputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** An event of one pointer per (x, y) pair, all at the given pressure. */
    public static MotionEvent event(int action, float pressure, float... xy) {
        // An odd-length xy drops its last value: five numbers give two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = pressure;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now. A second finger needs its index in the action, as
        // ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT).
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Dispatches such an event (pressure 1) to the view. */
    public static void touch(View view, int action, float... xy) {
        MotionEvent event = event(action, 1, xy);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool, so a view must not keep it past dispatch.
        event.recycle();
    }

    /** Runs what the main looper has due within the next ms milliseconds. */
    public static void idle(long ms) {
        // The clock advances by ms even when nothing is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
