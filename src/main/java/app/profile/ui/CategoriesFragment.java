/*
 * Builds the categories column from the config section keyed "categories". onCreate stores that
 * section and its title, and stamps every child item with a summary of the parent. onViewCreated
 * then shows the title and reloads. If the config has no such section, section and title stay
 * unset when reload runs.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.estrellatv.R;

import app.columns.PagerHostFragment;
import app.config.ContentSection;
import app.config.Section;
import app.config.SectionSummary;
import app.playback.ConfigLoader;

public class CategoriesFragment extends PagerHostFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Object value = ConfigLoader.findSection("categories").orElse(null);
        if (value != null) {
            final Section section = (Section) value;
            this.section = section;
            if (section.getItems() != null) {
                // The same false value fills all three trailing flags of each summary, the
                // favourite-button flag among them.
                final Boolean enableFavoriteButton = Boolean.FALSE;
                for (final ContentSection contentSection : this.section.getItems()) {
                    // Each item gets its own summary, copied from the parent's section key, item
                    // style and showcase start index.
                    contentSection.setSectionInfo(new SectionSummary(
                            section.getSection(),
                            section.getItemsStyle(),
                            section.getShowcaseStartIndex(),
                            enableFavoriteButton,
                            enableFavoriteButton,
                            enableFavoriteButton
                            ));
                }
            }
            title = section.getTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateTitle();

        reload();
    }
}
