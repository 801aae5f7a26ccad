/*
 * Click handler for one options row: choosing a row other than the selected one clears its
 * background, applies the row item's colorMatrix through the adapter's effects activity, stores
 * the position in the static OptionAdapter.selectedPosition, calls the notifier and then
 * highlights the row.
 */
package app.blur;

import android.view.View;

import app.store.ImageEntry;

import com.lanvirel.edgeblurapp.R;

public class OptionClickListener implements View.OnClickListener {

    public final OptionAdapter adapter;
    public final int position;
    public final OptionAdapter.OptionHolder holder ;
    public final ImageEntry item ;

    public OptionClickListener(OptionAdapter adapter, int position, OptionAdapter.OptionHolder holder, ImageEntry item)
    {
        this.adapter =adapter;
        this.position=position;
        this.holder =holder ;
        this.item =item  ;
        
    }

    @Override
    public void onClick(View view)
    {
        // Clicking the row that is already selected does nothing, so its effect is not applied
        // again.
        if (OptionAdapter.selectedPosition != this.position) {
            holder.optionView.setBackgroundResource(0);
            // The effect is applied before the selection changes and before the notifier runs.
            adapter.effectsActivity.applyEffect(this.item.colorMatrix);
            OptionAdapter.selectedPosition = this.position;
            adapter.notifier.refresh();
            // The static field is read again after refresh; the highlight is set only if it still
            // equals this position.
            if (OptionAdapter.selectedPosition == this.position) {
                holder.optionView.setBackgroundResource(R.drawable.transparent_bg);
            }
        }

    }
}
