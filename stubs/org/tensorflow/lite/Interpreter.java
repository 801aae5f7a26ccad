// Stand-in for TensorFlow Lite's Interpreter (no host build is served): ignores the model and labels as person (15) each pixel that differs clearly from the mean colour of the image border.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class Interpreter {
    /** Summed distance over the three channels (input scaled to -1..1) above which a pixel is a person. */
    public static final float THRESHOLD = 0.6f;

    /**
     * The model buffer is ignored here, unlike TensorFlow Lite, which runs it; run uses a
     * border-colour test instead.
     */
    public Interpreter(ByteBuffer model) {
    }

    /**
     * input: float[1][h][w][3]; output: float[1][h][w][labels], filled with score 1 for the chosen
     * label (15 person, 0 background) and 0 for the others.
     */
    public void run(Object input, Object output) {
        float[][][] image = ((float[][][][]) input)[0];
        float[][][] scores = ((float[][][][]) output)[0];
        int h = image.length;
        int w = image[0].length;
        float[] mean = new float[3];
        int n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y == 0 || x == 0 || y == h - 1 || x == w - 1) {
                    for (int c = 0; c < 3; c++) {
                        mean[c] += image[y][x][c];
                    }
                    n++;
                }
            }
        }
        for (int c = 0; c < 3; c++) {
            mean[c] /= n;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = 0;
                for (int c = 0; c < 3; c++) {
                    d += Math.abs(image[y][x][c] - mean[c]);
                }
                Arrays.fill(scores[y][x], 0f);
                scores[y][x][d > THRESHOLD ? 15 : 0] = 1f;
            }
        }
    }
}
