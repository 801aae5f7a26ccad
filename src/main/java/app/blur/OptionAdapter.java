/*
 * Feeds a list of ImageEntry thumbnails to a RecyclerView, one ImageView per entry, and gives the
 * highlight background to the row whose index equals the static selectedPosition. Each bind
 * attaches a new OptionClickListener holding the adapter, the position, the holder and the entry,
 * and Notifier.refresh re-binds all rows so the highlight follows selectedPosition.
 */
package app.blur;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.store.ImageEntry;

import com.lanvirel.edgeblurapp.EffectsActivity;
import com.lanvirel.edgeblurapp.R;

import java.util.List;

/**
 * Effect thumbnails of EffectsActivity; the selected one gets the transparent_bg highlight.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    /**
     * Static, so every adapter instance shares it; EffectsActivity sets it to 0 before building
     * its list.
     */
    public static int selectedPosition;
    public final EffectsActivity effectsActivity;
    public final Notifier notifier = new Notifier();
    public final List<ImageEntry> items;

    public OptionAdapter(EffectsActivity effectsActivity, List<ImageEntry> items) {
        this.effectsActivity = effectsActivity;
        this.items = items;
    }

    /** refresh() re-binds every item, so only the selected one keeps the highlight. */
    public class Notifier {
        public void refresh() {
            notifyDataSetChanged();
        }
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public ImageView optionView;

        public OptionHolder(View itemView) {
            super(itemView);
            // The root of item_option must be an ImageView, or this cast throws.
            optionView = (ImageView) itemView;
        }
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        ImageEntry item = items.get(position);
        holder.optionView.setImageBitmap(item.thumbnail);
        // Resource 0 removes the background, so a recycled view that was highlighted loses it.
        holder.optionView.setBackgroundResource(position == selectedPosition ? R.drawable.transparent_bg : 0);
        holder.optionView.setOnClickListener(new OptionClickListener(this, position, holder, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
