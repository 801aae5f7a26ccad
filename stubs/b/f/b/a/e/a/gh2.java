// Stand-in for the ad SDK's ad loader builder task: b() returns a new xh2.
package b.f.b.a.e.a;

import android.content.Context;

public class gh2 {
    public gh2(dh2 creator, Context context, String adUnitId, ta adapterCreator) {
    }

    public Object b(Context context, boolean flag) {
        return new xh2();
    }
}
