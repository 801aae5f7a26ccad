/*
 * Listener tied to a BackGround screen; its only override, c(int), has an empty body.
 */
package app.blur;

import com.lanvirel.edgeblurapp.BackGround;

public class BackGroundAdListener extends b.f.b.a.a.c_2 {
    public final BackGround backGround;

    public BackGroundAdListener(BackGround backGround) {
        super();
        this.backGround = backGround;
    }

    @Override
    public void c(int i) {

    }
}
