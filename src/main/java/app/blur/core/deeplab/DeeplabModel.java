package app.blur.core.deeplab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.tensorflow.lite.Interpreter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * DeepLab v3 person segmentation: the model asset runs in a TensorFlow Lite Interpreter on a
 * 257x257 copy of the photo; pixels labelled person (15) are kept, the rest made transparent.
 */
public class DeeplabModel {
    public static final String MODEL_FILE = "deeplabv3_257_mv_gpu.tflite";
    public static final int INPUT_SIZE = 257;
    public static final int NUM_LABELS = 21;
    public static final int PERSON = 15;

    private static DeeplabModel instance;

    /**
     * volatile so that isInitialized, which is not synchronized, sees the interpreter set in init.
     */
    public volatile Interpreter interpreter;

    public static synchronized DeeplabModel getInstance() {
        if (instance == null) {
            instance = new DeeplabModel();
        }
        return instance;
    }

    public boolean isInitialized() {
        return interpreter != null;
    }

    /**
     * Reads the model asset into a direct buffer and builds the interpreter; false if either
     * fails. The stand-in interpreter ignores the model, so the placeholder asset loads.
     */
    public synchronized boolean init(Context context) {
        // A repeated init keeps the existing interpreter and reports success.
        if (interpreter != null) {
            return true;
        }
        try {
            InputStream in = context.getAssets().open(MODEL_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            // Reading stops at the end of the stream, when read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            byte[] bytes = out.toByteArray();
            // The interpreter needs a direct buffer in native byte order for a model passed as a
            // ByteBuffer.
            ByteBuffer model = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
            model.put(bytes);
            // put advanced the position to the end; rewind lets the interpreter read from byte 0.
            model.rewind();
            interpreter = new Interpreter(model);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an ARGB_8888 bitmap of the photo's size holding the photo's pixels where the model
     * sees a person and transparent pixels elsewhere; null if the model is not initialised.
     */
    public synchronized Bitmap segment(Bitmap photo) {
        // Null also when init failed or was never called, so callers must check.
        if (interpreter == null) {
            return null;
        }
        int s = INPUT_SIZE;
        int[] px = new int[s * s];
        // The square copy stretches the photo. The mask is scaled back per axis below, which
        // undoes the stretch.
        Bitmap.createScaledBitmap(photo, s, s, true).getPixels(px, 0, s, 0, 0, s, s);
        // DeepLab's input: RGB scaled from 0..255 to -1..1
        float[][][][] input = new float[1][s][s][3];
        for (int i = 0; i < px.length; i++) {
            // i / s is the row and i % s the column. Example: i = 300 gives row 1, column 43.
            float[] v = input[0][i / s][i % s];
            // Example: 0 becomes -1, 127.5 becomes 0 and 255 becomes 1.
            v[0] = (Color.red(px[i]) - 127.5f) / 127.5f;
            v[1] = (Color.green(px[i]) - 127.5f) / 127.5f;
            v[2] = (Color.blue(px[i]) - 127.5f) / 127.5f;
        }
        float[][][][] output = new float[1][s][s][NUM_LABELS];
        interpreter.run(input, output);

        // The label of each model pixel is the one with the highest score.
        boolean[] person = new boolean[s * s];
        for (int i = 0; i < person.length; i++) {
            float[] scores = output[0][i / s][i % s];
            int best = 0;
            for (int l = 1; l < NUM_LABELS; l++) {
                // The comparison is strict, so on a tie the lower label wins.
                if (scores[l] > scores[best]) {
                    best = l;
                }
            }
            person[i] = best == PERSON;
        }

        // The 257x257 mask is scaled back to the photo by nearest neighbour.
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            // y * s / h is always below s because y < h. Example: h = 1000 and y = 500 give model
            // row 128.
            int row = (int) ((long) y * s / h) * s;
            for (int x = 0; x < w; x++) {
                if (!person[row + (int) ((long) x * s / w)]) {
                    pixels[y * w + x] = Color.TRANSPARENT;
                }
            }
        }
        // ARGB_8888 keeps the alpha of the transparent pixels.
        Bitmap cutOut = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cutOut.setPixels(pixels, 0, w, 0, 0, w, h);
        return cutOut;
    }
}
