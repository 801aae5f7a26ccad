// Stand-in for the merged helper class of the bundled libraries (a.b.k.k.i): ad init, null check, rewarded-ad instance and a real box blur.
package a.b.k;

import android.content.Context;
import android.graphics.Bitmap;

import b.f.b.a.a.b0.b_2;
import b.f.b.a.e.a.dh;

public class k {
    public static class i {
        public static void p0(Context context, String appId) {
        }

        public static <T> T n(T object, String message) {
            if (object == null) {
                throw new NullPointerException(message);
            }
            return object;
        }

        public static b_2 k0(Context context) {
            return new dh();
        }

        /** Three passes of a horizontal and vertical box blur on premultiplied ARGB, edges clamped. */
        public static Bitmap T0(Bitmap src, int radius) {
            if (radius <= 0) {
                return src.copy(Bitmap.Config.ARGB_8888, true);
            }
            int w = src.getWidth(), h = src.getHeight(), n = w * h;
            int[] px = new int[n];
            src.getPixels(px, 0, w, 0, 0, w, h);
            int[][] ch = new int[4][n];
            for (int p = 0; p < n; p++) {
                int a = px[p] >>> 24;
                ch[0][p] = a * 255;
                ch[1][p] = ((px[p] >> 16) & 255) * a;
                ch[2][p] = ((px[p] >> 8) & 255) * a;
                ch[3][p] = (px[p] & 255) * a;
            }
            int[] tmp = new int[n];
            for (int[] c : ch) {
                for (int pass = 0; pass < 3; pass++) {
                    boxPass(c, tmp, w, h, radius, true);
                    boxPass(tmp, c, w, h, radius, false);
                }
            }
            for (int p = 0; p < n; p++) {
                int a = ch[0][p];
                px[p] = a == 0 ? 0 : (Math.min(255, (a + 127) / 255) << 24) | (unmul(ch[1][p], a) << 16) | (unmul(ch[2][p], a) << 8) | unmul(ch[3][p], a);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        }

        private static int unmul(int c, int a) {
            return Math.min(255, (int) ((c * 255L + a / 2) / a));
        }

        private static void boxPass(int[] s, int[] d, int w, int h, int r, boolean horizontal) {
            int len = horizontal ? w : h, lines = horizontal ? h : w;
            int step = horizontal ? 1 : w, lineStep = horizontal ? w : 1;
            long div = 2L * r + 1;
            for (int l = 0; l < lines; l++) {
                int base = l * lineStep;
                long sum = 0;
                for (int t = -r; t <= r; t++) {
                    sum += s[base + Math.max(0, Math.min(len - 1, t)) * step];
                }
                for (int x = 0; x < len; x++) {
                    d[base + x * step] = (int) ((sum + div / 2) / div);
                    sum += s[base + Math.min(len - 1, x + r + 1) * step] - s[base + Math.max(0, x - r) * step];
                }
            }
        }
    }
}
