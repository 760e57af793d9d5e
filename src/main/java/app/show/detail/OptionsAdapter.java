/*
 * RecyclerView adapter for a row of labeled options. setItems replaces the list and redraws every
 * row. Each bind sets the label and attaches new click and long-click listeners that reach the
 * adapter's listener. View holders style their text from the font manager and the theme's app
 * color.
 */
package app.show.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import app.core.util.DisplayUtils;
import app.media.FontManager;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter {

    public final List<LabeledOption> options = new ArrayList<>();
    public final OptionListener listener;

    public OptionsAdapter(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionHolder = (OptionViewHolder) holder;
        LabeledOption option = options.get(position);
        optionHolder.titleView.setText(option.label);
        optionHolder.titleView.setOnClickListener(new OptionClickListener(this, option));
        optionHolder.titleView.setOnLongClickListener(new OptionLongClickListener(this, option));
        // The last option points its right focus at itself, so D-pad right stops there instead of
        // leaving the row.
        if (position == options.size() - 1)
            optionHolder.titleView.setNextFocusRightId(optionHolder.titleView.getId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
    }

    /**
     * Shows the given options in place of the current ones.
     */
    public void setItems(List<LabeledOption> items) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not shown. Passing the adapter's own options list would empty it at clear before
        // addAll runs.
        options.clear();
        options.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Marker interface with no methods; the click listeners cast it to BaseVideoDetailFragment.
     */
    public interface OptionListener {

    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            // Color 0 is used when no settings are available.
            int color = ConfigLoader.observeSettings().map(ThemeConfig::getAppColor).orElse(0);
            FontManager.FontStyle style = App.instance.component.getFontManager().primaryStyle();
            ViewUtils.applyStyleWithColor(titleView, style, color);
            DisplayUtils.addRippleForeground(titleView);
        }
    }
}
