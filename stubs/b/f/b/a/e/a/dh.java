// Stand-in for the ad SDK's rewarded video ad: no network; b() loads on the main looper, d() reports opened, the reward and closed.
package b.f.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

import b.f.b.a.a.b0.b_2;
import b.f.b.a.a.b0.c_2;
import b.f.b.a.a.e_2;

public class dh implements b_2 {
    public c_2 listener;
    public boolean loaded;

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public void b(String unitId, e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.n0();
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void d() {
        loaded = false;
        if (listener != null) {
            listener.E();
            listener.y0(new vg("coins", 1));
            listener.l0();
        }
    }
}
