/*
 * Shows one category's content column. The category comes from the arguments, either as a
 * serialized object under "key_category" or as a bare id under "CategoryId"; the object wins when
 * both are present. On view creation the fragment paints the theme background and shows the title.
 * It then reloads at once if a section is already attached. Otherwise it asks the request service
 * for the section by id with type "category", and SectionLoadCallback finishes the load.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.entity.social.CODESCategory;
import com.estrellatv.R;

import app.columns.PagerHostFragment;
import app.config.ThemeConfig;
import app.bootstrap.AppConstants;
import app.network.ContentRequestService;
import app.download.ui.ViewUtils;

public class CategorySectionFragment extends PagerHostFragment {
    /**
     * Set only when the arguments carried a serialized category, otherwise null.
     */
    public CODESCategory category;
    public String categoryId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            category = (CODESCategory) args.getSerializable("key_category");
            if (category != null) {
                categoryId = category.getId();
            } else {
                this.categoryId = args.getString("CategoryId");
            }

            if (category == null) {
                Integer defaultValue = AppConstants.defaultValue;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The background is applied only when a theme is present, the fragment is attached and the
        // theme yields a URL.
        final Object themeValue = themeConfig.orElse(null);
        if (themeValue != null) {
            final ThemeConfig theme = (ThemeConfig) themeValue;
            if (getContext() != null) {
                final String snapshotUrl = theme.getAppBackground(getContext());
                if (snapshotUrl != null) {
                    ViewUtils.setBackgroundImage(getContext(), view, snapshotUrl);
                }
            }
        }

        updateTitle();

        if (section == null) {
            showProgress();

            ((ContentRequestService) App.instance.component.router).loadSectionById(categoryId, "category", new SectionLoadCallback(this));
        } else {
            reload();
        }
    }
}
