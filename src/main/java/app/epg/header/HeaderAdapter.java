/*
 * Adapts a list of EPG schedule header cells to inflated block views. Each block is as wide as its
 * cell and shows the block title, plus a fill bar whose width comes from the cell and whose height
 * is fillHeight. Each view holder reads theme colors, divider thickness and the title font once,
 * when it is created. Entries and fillHeight are read at bind time, so later changes apply on the
 * next bind.
 */
package app.epg.header;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESGriddedEPGScheduleHeaderCell;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.core.ui.image.ImageLoader;
import app.media.FontManager;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backs getItemCount and binding directly; nothing in this adapter notifies the RecyclerView
     * when it changes.
     */
    public List<CODESGriddedEPGScheduleHeaderCell> entries = new ArrayList<>();
    /**
     * Height of the bar that fills the past part of a block, in pixels as configured.
     */
    public int fillHeight = 5;

    public HeaderAdapter() {
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // An index outside entries binds null, and bind ignores null, so the holder keeps whatever
        // it showed before.
        CODESGriddedEPGScheduleHeaderCell cell = null;
        if ((index >= 0) && (index < entries.size()))
            cell = entries.get(index);
        ((HeaderViewHolder) viewHolder).bind(cell);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the inflated root the parent's layout params, and false leaves
        // attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.griddedepg_header_cell_item, parent, false);
        return new HeaderViewHolder(v);
    }

    /**
     * Inner rather than static so bind can read the adapter's current fillHeight.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Optional<ThemeConfig> settingsSource;
        public ImageLoader imageLoader;
        public RelativeLayout blockLayout;
        public View blockFillView;
        public View bottomDivider;
        public View rightDivider;
        public View topDivider;
        public TextView titleView;

        public FontManager.FontStyle colorScheme;
        public final int textColor;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            settingsSource = ConfigLoader.observeSettings();
            imageLoader = App.instance.component.getImageLoader();
            int margin = settingsSource.map(ThemeConfig::getEdgeMargin)
                    .orElse(0);

            colorScheme = App.instance.component.getFontManager().primaryStyle();
            // Fixed per holder: the theme text color, or black when no theme is available.
            textColor = settingsSource
                    .map(ThemeConfig::getTextColorValue)
                    .orElse(Color.BLACK);

            blockLayout = (RelativeLayout) this.itemView;
            titleView = this.itemView.findViewById(R.id.title);
            blockFillView = this.itemView.findViewById(R.id.blockFillView);
            blockFillView.setBackgroundColor(
                    settingsSource.map(ThemeConfig
                            ::getGriddedEpgScheduleHeaderBlockFillColor)
                            .orElse(Color.BLACK));

            bottomDivider = this.itemView.findViewById(R.id.scheduleDateViewBottomDivider);
            topDivider = this.itemView.findViewById(R.id.scheduleDateViewTopDivider);
            rightDivider = this.itemView.findViewById(R.id.scheduleDateViewRightDivider);

            // Top and bottom dividers take the theme thickness as height and the right divider
            // takes it as width, defaulting to 5 pixels; colors default to gray.
            topDivider.getLayoutParams().height = settingsSource
                    .map(ThemeConfig::getEpgCellDividerThickness)
                    .orElse(5);
            bottomDivider.getLayoutParams().height = settingsSource
                    .map(ThemeConfig::getEpgCellDividerThickness)
                    .orElse(5);

            rightDivider.getLayoutParams().width = settingsSource
                    .map(ThemeConfig::getEpgCellDividerThickness)
                    .orElse(5);

            topDivider.setBackgroundColor(settingsSource
                    .map(ThemeConfig::getEpgRowDividerColor)
                    .orElse(Color.GRAY));
            bottomDivider.setBackgroundColor(settingsSource
                    .map(ThemeConfig::getEpgRowDividerColor)
                    .orElse(Color.GRAY));
            rightDivider.setBackgroundColor(settingsSource
                    .map(ThemeConfig::getEpgRowDividerColor)
                    .orElse(Color.GRAY));
        }

        public void bind(CODESGriddedEPGScheduleHeaderCell cell) {
            if (cell != null) {
                // The block width is rounded but the fill width is truncated, so a cell width of
                // 120.6 gives 121 pixels while a fill width of 120.6 gives 120.
                blockLayout.getLayoutParams().width = Math.round(cell.getCellWidth());
                titleView.setText(cell.getBlockTitle());
                titleView.setTextColor(textColor);
                ViewUtils.applyFontScaled(titleView, colorScheme, 0.7f);

                if (blockFillView != null) {
                    blockFillView.getLayoutParams().width = (int) cell.getBlockFillWidth();
                    blockFillView.getLayoutParams().height = fillHeight;
                }
            }
        }
    }
}
