package app.blur;

import android.widget.TextView;

import com.lanvirel.edgeblurapp.EditActivity;
import com.lanvirel.edgeblurapp.R;

/**
 * Runs on the UI thread after SleepTask's sleep: the intensity label goes back to unselectedColor.
 */
public class SleepTaskUiRunnable implements Runnable {
    public final EditActivity.SleepTask task;

    public SleepTaskUiRunnable(EditActivity.SleepTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // intensityText is static and must be set before this runs. The colour change must run on
        // the UI thread.
        TextView text = EditActivity.intensityText;
        text.setTextColor(text.getContext().getResources().getColor(R.color.unselectedColor));
    }
}
