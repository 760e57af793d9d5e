/*
 * Shows the content of one hashtag section. onCreate takes the hashtag id from the HashTag in the
 * arguments, or else from the "HashTagId" string. onViewCreated applies the theme background and
 * clears the toolbar. If no section is set yet, it shows progress and loads the "hashtag" section
 * by that id, with TitleLoadCallback handling the result. Otherwise it reloads the section it
 * already has.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.app.App;
import com.prinorix.entity.social.HashTag;
import com.estrellatv.R;

import app.columns.PagerHostFragment;
import app.config.ThemeConfig;
import app.network.ContentRequestService;
import app.util.UiUtils;
import app.bootstrap.AppConstants;

/**
 * Fragment for HashTag
 *
 */

public class HashTagFragment extends PagerHostFragment {
    public static final int DEFAULT_VALUE3 = 0;

    public HashTag hashTag;
    public String hashTagId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments bundle, hashTag and hashTagId both stay null.
        if (arguments != null) {
            hashTag = (HashTag) arguments.getSerializable("key_hash_tag");
            if (hashTag != null) {
                // A HashTag object wins over the plain string id when both are supplied.
                hashTagId = hashTag.getId();
            } else {
                hashTagId = arguments.getString("HashTagId");
            }
            if (hashTag == null) {
                Integer default_value = AppConstants.DEFAULT_VALUE;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_column_section, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Object themeValue = themeConfig.orElse(null);
        if (themeValue != null) {
            ThemeConfig theme = (ThemeConfig) themeValue;
            if (getContext() != null) {
                String backgroundColor = theme.getAppBackground(getContext());
                if (backgroundColor != null) {
                    UiUtils.applyBackground(getContext(), view, backgroundColor);
                }
            }
        }
        clearToolBar();
        // A section set earlier is reused, so no new request is made and reload() redraws it.
        if (section == null) {
            showProgress();
            ContentRequestService service = App.instance.component.router;
            // Uses the id worked out in onCreate, which is null if the arguments carried neither a
            // hashtag nor an id.
            service.loadSectionById(hashTagId, "hashtag", new TitleLoadCallback(this));
        } else {
            reload();
        }
    }
}
