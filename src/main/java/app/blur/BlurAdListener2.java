/*
 * Listener tied to a Blur screen; its only override, c(int), has an empty body.
 */
package app.blur;

import com.lanvirel.edgeblurapp.Blur;

public class BlurAdListener2 extends b.f.b.a.a.c_2 {
    public final Blur blur;

    public BlurAdListener2(Blur blur) {
        super();
        this.blur = blur;
    }

    @Override
    public void c(int i) {

    }
}
