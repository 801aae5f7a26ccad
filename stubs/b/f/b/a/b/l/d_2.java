// Stand-in for the ad SDK's logging and precondition helper: logs with android.util.Log; e0 is a null check.
package b.f.b.a.b.l;

import android.util.Log;

public class d_2 {
    public static void u1(String message, Throwable th) {
        Log.w("Ads", message, th);
    }

    public static void q1(String message, Throwable th) {
        Log.e("Ads", message, th);
    }

    public static <T> T e0(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
