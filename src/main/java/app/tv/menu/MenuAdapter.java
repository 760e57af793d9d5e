/*
 * Adapter for the TV main menu row that tracks the selected item itself instead of relying on view
 * focus. MainMenuFragment changes selectedIndex and asks for the old and new cells to be rebound,
 * and binding then marks the icon selected and colours the title. The adapter reads theme and
 * service config once when it is constructed, and each view holder reads the theme again when it
 * is created.
 */
package app.tv.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.config.MenuItem;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import app.playback.ConfigLoader;

import java8.util.Optional;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    public Optional<RemoteConfig> features;
    public List<MenuItem> items;
    /**
     * Title colour for the selected item; it falls back to -1 when there is no theme.
     */
    public final int selectedTextColor;
    public Optional<ThemeConfig> settings;
    /**
     * Set by MainMenuFragment's left and right handlers; it starts on the first item.
     */
    public int selectedIndex = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public final boolean iconsEnabled;
        public final int iconHeight;
        public Optional<ThemeConfig> settings;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            this.settings = ConfigLoader.observeSettings();
            this.iconsEnabled = ((Boolean) this.settings.map(ThemeConfig::isMenuIconsEnabled).orElse(false)).booleanValue();
            // Each row's height is taken from the theme's menu row height.
            this.iconHeight = ((Integer) this.settings.map(ThemeConfig::getMenuRowHeight).orElse(0)).intValue();
            this.itemView.getLayoutParams().height = this.iconHeight;
            this.icon = (ImageView) view.findViewById(R.id.image);
            this.title = (TextView) view.findViewById(R.id.title);
            // Without icons, the icon is hidden and the title is re-anchored: rule 12 is
            // RelativeLayout.ALIGN_PARENT_BOTTOM and 13 is CENTER_IN_PARENT, so the title moves
            // from the bottom to the centre.
            if (!this.iconsEnabled) {
                this.icon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.title.getLayoutParams();
                layoutParams.removeRule(12);
                layoutParams.addRule(13);
                this.title.setLayoutParams(layoutParams);
            }
            ViewUtils.applyTextStyle(this.title, App.instance.component.getFontManager().menuCellStyle());
        }
    }

    public MenuAdapter(List<MenuItem> list) {
        this.settings = ConfigLoader.observeSettings();
        this.features = ConfigLoader.serviceStream();
        this.selectedTextColor = ((Integer) this.settings.map(ThemeConfig::getMenuSelectedTextColor).orElse(-1)).intValue();
        // With parental controls off, the entry is removed from the caller's own list, not from a
        // copy. Every item's link must be non-null, since contains is called on it.
        boolean parentalControlsEnabled = ((Boolean) this.features.map(RemoteConfig::isParentalControlsEnabled).orElse(false)).booleanValue();
        if (!parentalControlsEnabled) {
            // Only the first parental controls entry is removed
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLink().contains("parentalcontrols")) {
                    list.remove(i);
                    break;
                }
            }
        }
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The icon's selected state follows selectedIndex, not focus.
        viewHolder.icon.setSelected(i == this.selectedIndex);
        // An icon is set only when the item names one.
        Optional.ofNullable(this.items.get(i).getIcon()).ifPresent(new MenuIconConsumer(viewHolder));
        viewHolder.title.setText(ViewUtils.getLocalizedString(App.instance.getApplicationContext(), this.items.get(i).getTitle()));
        if (i == this.selectedIndex) {
            viewHolder.title.setTextColor(this.selectedTextColor);
        } else {
            // Unselected titles use -1, the same value as the selected colour's fallback, so
            // without a theme colour the selection shows only on the icon.
            viewHolder.title.setTextColor(-1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tv_menu, viewGroup, false));
    }

    public MenuItem getSelected() {
        // Throws on an empty list, so a center press needs at least one item.
        return this.items.get(this.selectedIndex);
    }
}
