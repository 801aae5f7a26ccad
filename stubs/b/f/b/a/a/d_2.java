// Stand-in for the ad SDK's native ad loader: no network; a load delivers one placeholder native ad on the main looper.
package b.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.f.b.a.a.t.j;
import b.f.b.a.e.a.xh2;

public class d_2 {
    public final xh2 builder;

    public d_2(Context context, xh2 builder) {
        this.builder = builder;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.nativeListener != null) {
                    builder.nativeListener.listener.a(new j("Placeholder ad", "Open"));
                }
                if (builder.adListener != null) {
                    builder.adListener.listener.g();
                }
            }
        });
    }
}
