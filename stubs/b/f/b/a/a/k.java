// Stand-in for the ad SDK's interstitial ad: no network; b() loads at once, f() reports opened then closed, all on the main looper.
package b.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String unitId;
    public c_2 listener;
    public boolean loaded;

    public k(Context context) {
    }

    public void d(String unitId) {
        this.unitId = unitId;
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public void b(e_2 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.g();
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.h();
                    listener.b();
                }
            }
        });
    }
}
