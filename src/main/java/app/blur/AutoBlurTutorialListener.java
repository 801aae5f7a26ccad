/*
 * Sets up the first tutorial step on the AutoBlur screen, anchored on its eraser button with the
 * erase text, and uses field y to hand off to a BlurTutorialListener for the same screen. The
 * step's placement and dismissal settings, title, text and follow-up are all assigned before e()
 * is called.
 */
package app.blur;

import android.view.View;
import android.widget.ImageButton;

import com.lanvirel.edgeblurapp.AutoBlur;

public class AutoBlurTutorialListener implements f.a.a.a.h.a_2 {
    public final AutoBlur autoBlur;

    public AutoBlurTutorialListener(AutoBlur autoBlur){this.autoBlur = autoBlur;}


    @Override
    public void a(View view) {

        f.a.a.a.g.b_2 gravity = f.a.a.a.g.b_2.auto;
        ImageButton imageButton = autoBlur.eraserButton;
        f.a.a.a.g.a_2 dismissType = f.a.a.a.g.a_2.outside;
        // Built for the same screen so the chained step targets that screen's backgrounds button.
        BlurTutorialListener nextListener = new BlurTutorialListener(autoBlur);
        f.a.a.a.f_2 guideView = new f.a.a.a.f_2(autoBlur, imageButton, null);
        guideView.z = gravity;
        guideView.A = dismissType;
        guideView.setTitle("Button1");
        guideView.setContentText("To erase image \n tap on this");
        // Shows the next hint once this one is dismissed
        guideView.y = nextListener;
        guideView.e();
    }
}
