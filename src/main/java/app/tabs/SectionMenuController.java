/*
 * Inflates section rows for the drawer menu and routes section taps to the main activity. Each row
 * gets its layout id and indicator height from getSectionItemLayoutId and getIndicatorHeight, and
 * its styling from the theme in appSettings. A click records the tapped section in currentSection
 * before calling rebuildMenu.
 */
package app.tabs;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import androidx.appcompat.app.AppCompatActivity;

import app.config.MenuItem;
import app.config.Section;
import app.config.ThemeConfig;

import java8.util.Optional;

public class SectionMenuController extends MainDrawer {
    public int sectionIndex;

    public int getIndicatorHeight() {
        throw null;
    }

    public int getSectionItemLayoutId() {
        throw null;
    }

    public boolean isSelectedSection(String sectionId) {
        // Tolerates a null currentSection, so before any section is chosen nothing counts as
        // selected.
        return currentSection != null && currentSection.equals(sectionId);
    }

    public View createSectionMenuItem(String title, String icon, String deeplink, boolean selected) {
        timber.log.Timber.d("createSectionMenuItem: title %s, icon %s, link %s", new Object[]{title, icon, deeplink});
        View itemView = activity.getLayoutInflater().inflate(getSectionItemLayoutId(), null);
        itemView.setLayoutParams(createLayoutParams(getItemHeight()));

        bindMenuItem(itemView, new MenuItem(icon, title, deeplink, null));

        View indicator = itemView.findViewById(R.id.indicator);
        if (selected) {
            // The filter can drop the color; when it is absent, the indicator keeps the background
            // it was inflated with.
            Optional indicatorColor = appSettings.map(ThemeConfig::getMenuIndicatorColor).filter(IsNonZeroValue.instance);
            Object color = indicatorColor.orElse(null);
            if (color != null) {
                indicator.setBackgroundColor((Integer) color);
            }

            // The width comes from the theme's divider height after filtering and mapping, and
            // falls back to 0 when nothing remains.
            int dividerWidth = appSettings.map(ThemeConfig::getDividerHeight).filter(IsNonZero.instance).map(DoubleMapper.instance)
                    .orElse(0);
            indicator.getLayoutParams().width = dividerWidth;
            indicator.getLayoutParams().height = getIndicatorHeight();
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        itemView.setSelected(selected);
        return itemView;
    }

    public final void handleSectionClick(final Section section, final int position) {
        timber.log.Timber.d("onClick section: %s", new Object[]{section});
        // Without callbacks the click is ignored entirely and currentSection stays unchanged.
        if (DrawerCallbacks != null) {
            // Tapping the section that is already open asks the activity to handle a reselect
            // instead of opening it again.
            if (isSelectedSection(section.getSection())) {
                ((CODESMainActivity) DrawerCallbacks).onSectionReselected(section, position);
            } else {
                ((CODESMainActivity) DrawerCallbacks).openSection(section, position);
            }
            // currentSection is updated only after the activity has been told, so the
            // isSelectedSection check above compares against the previous section.
            currentSection = section.getSection();
            isSectionLoaded();
            rebuildMenu();
        }
    }

    @Override
    public void onSectionSelected(Section section, int position) {
        handleSectionClick(section, position);
    }

    @Override
    public void onSectionClicked(Section section) {
        // A direct click carries no position, so 0 is passed through.
        handleSectionClick(section, 0);
    }

    @Override
    public void init(AppCompatActivity host, SectionNavigator.SectionCallback callback) {
        super.init(host, callback);
        sectionIndex = appSettings.map(ThemeConfig::getMenuIndicatorColor).orElse(0);
    }

    @Override
    public void rebuildMenu() {
        throw null;
    }
}
