/*
 * Listener tied to a ShareActivity screen; its only override, c(int), has an empty body.
 */
package app.blur;

import com.lanvirel.edgeblurapp.ShareActivity;

public class ShareAdListener extends b.f.b.a.a.c_2 {
    public final ShareActivity activity;

    public ShareAdListener(ShareActivity activity) {
        super();
        this.activity = activity;
    }



    @Override
    public void c(int i) {

    }
}
