// Stand-in for the bundled logging library: c() formats and logs at debug level.
package b.e.d;

import android.util.Log;

public class a_2 {
    public static void c(String format, Object... args) {
        Log.d("App", String.format(format, args));
    }
}
