/*
 * Second tutorial step on the AutoBlur screen, anchored on its backgrounds button with the
 * change-background text. Unlike AutoBlurTutorialListener, it sets no y follow-up, so the chain of
 * steps ends here.
 */
package app.blur;

import android.view.View;
import android.widget.ImageButton;

import com.lanvirel.edgeblurapp.AutoBlur;

public class BlurTutorialListener implements f.a.a.a.h.a_2 {
    public final AutoBlur autoBlur;

    public BlurTutorialListener(AutoBlur autoBlur){this.autoBlur= autoBlur;
    }

    @Override
    public void a(View view) {
        f.a.a.a.g.b_2 gravity = f.a.a.a.g.b_2.auto;
        ImageButton imageButton = autoBlur.backgroundsButton;
        f.a.a.a.g.a_2 dismissType = f.a.a.a.g.a_2.outside;
        f.a.a.a.f_2 guideView = new f.a.a.a.f_2(autoBlur, imageButton, null);
        guideView.z = gravity;
        guideView.A = dismissType;
        guideView.setTitle("Button1");
        guideView.setContentText("To change background image \n tap on this");
        guideView.e();
    }
}
