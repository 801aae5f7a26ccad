/*
 * Listener tied to MainActivity; its only override, c(int), has an empty body.
 */
package app.blur;

import com.lanvirel.edgeblurapp.MainActivity;

public class MainFirstAdListener extends b.f.b.a.a.c_2 {
    public final MainActivity activity;

    public MainFirstAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void c(int i) {

    }
}
