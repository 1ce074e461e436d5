/*
 * Shows the effect names in a RecyclerView and tracks one selected row and one shared intensity
 * value. A tap stores the row's position, rebinds every row so the highlight and seekbar follow
 * it, and then reports the position to the click listener. Dragging the visible seekbar updates
 * the shared progress and reports it to the optional progress listener.
 */
package ads.slots;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cas.photo.frame.chhathpooja.R;

// The effect strip: one row per effect name; a tap selects it (selected colour) and reports its position.
// With showProgress the selected row shows an intensity seekbar (starting at progress) that reports its changes.
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {
    public interface EffectClickListener {
        void onEffectClick(int position);
    }

    public interface EffectProgressListener {
        void onProgressChanged(int progress);
    }

    private final String[] items;
    private final EffectClickListener clickListener;
    /**
     * Both hold colour resource ids, which ContextCompat.getColor resolves at bind time.
     */
    private final int selectedColor, normalColor;
    private final boolean showProgress;
    /**
     * One value serves the whole adapter, so every row's seekbar shows it, and choosing another
     * effect keeps the current intensity.
     */
    private int progress;
    /**
     * -1 means no row is selected, so nothing is highlighted and no seekbar shows until the first
     * tap.
     */
    private int selected = -1;
    private EffectProgressListener progressListener;

    public EffectAdapter(String[] items, EffectClickListener clickListener, int selectedColorRes, int normalColorRes, int progress, boolean showProgress) {
        this.items = items;
        this.clickListener = clickListener;
        this.selectedColor = selectedColorRes;
        this.normalColor = normalColorRes;
        this.progress = progress;
        this.showProgress = showProgress;
    }

    public void setProgressListener(EffectProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final EffectHolder holder, int position) {
        boolean isSelected = position == selected;
        holder.name.setText(items[position]);
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), isSelected ? selectedColor : normalColor));
        holder.intensity.setVisibility(showProgress && isSelected ? View.VISIBLE : View.GONE);
        // Every row gets the progress even when its seekbar is hidden. This call fires
        // onProgressChanged with fromUser false, which the holder's listener ignores.
        holder.intensity.setProgress(progress);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at click time, because the
                // position bound earlier can be out of date after rows move.
                selected = holder.getAdapterPosition();
                // A full rebind is needed because the old selected row must lose its colour and
                // seekbar while the new one gains them.
                notifyDataSetChanged();
                clickListener.onEffectClick(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class EffectHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final SeekBar intensity;

        EffectHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.effect_name);
            intensity = itemView.findViewById(R.id.effect_intensity);
            // The listener is attached once per holder, not on every bind, and writes into the
            // adapter's shared progress, so whichever row is dragged sets the value that all rows
            // show.
            intensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    if (fromUser) {
                        progress = value;
                        if (progressListener != null) {
                            progressListener.onProgressChanged(value);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }
}
