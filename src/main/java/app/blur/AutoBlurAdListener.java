/*
 * Listener tied to an AutoBlur screen; its only override, c(int), has an empty body.
 */
package app.blur;

import com.lanvirel.edgeblurapp.AutoBlur;

public class AutoBlurAdListener extends b.f.b.a.a.c_2 {
    public final AutoBlur autoBlur;

    public AutoBlurAdListener(AutoBlur autoBlur) {
        super();
        this.autoBlur = autoBlur;
    }

    @Override
    public void c(int i) {

    }
}
