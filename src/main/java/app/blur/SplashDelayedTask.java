/*
 * A Runnable that, when run, opens the main activity of the given SplashActivity only if its
 * isResumed flag is true, and otherwise does nothing.
 */
package app.blur;

import com.lanvirel.edgeblurapp.SplashActivity;

public class SplashDelayedTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayedTask(SplashActivity activity) {
        this.activity = activity;
    }



    @Override
    public void run() {
        if (activity.isResumed == true) {
            activity.openMainActivity();
            System.out.println("^^^^^^@@@@@   onCreate after calling handler " + activity.isResumed);
        }
    }
}
