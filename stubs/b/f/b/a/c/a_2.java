// Stand-in for the ad SDK's object wrapper: holds a binder; a_3.O1 wraps one (null gives null).
package b.f.b.a.c;

import android.os.IBinder;

public class a_2 {
    public final IBinder binder;

    public a_2(IBinder binder) {
        this.binder = binder;
    }

    public static class a_3 {
        public static a_2 O1(IBinder binder) {
            return binder == null ? null : new a_2(binder);
        }
    }
}
