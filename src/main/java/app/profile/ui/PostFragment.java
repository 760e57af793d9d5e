/*
 * Shows the content of one post section. onCreate takes the post id from the Post in the
 * arguments, or else from the "postId" string. onViewCreated applies the theme background and
 * clears the toolbar. If no section is set yet, it shows progress and loads the "post" section by
 * that id, with SectionTitleCallback handling the result. Otherwise it reloads the section it
 * already has.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.app.App;
import com.prinorix.entity.social.Post;
import com.estrellatv.R;

import app.columns.PagerHostFragment;
import app.config.ThemeConfig;
import app.network.ContentRequestService;
import app.util.UiUtils;
import app.bootstrap.AppConstants;

/**
 * Fragment for Post
 *
 */
public class PostFragment extends PagerHostFragment {
    public static final int DEFAULT_VALUE5 = 0;
    public Post post;
    public String postId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments bundle, post and postId both stay null.
        if (arguments != null) {
            post = (Post) arguments.getSerializable("key_post");
            if (post != null) {
                // The Post object's id wins over the plain string id when both are supplied.
                postId = post.getId();
            } else {
                postId = arguments.getString("postId");
            }
            if (post == null) {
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
            // post nor an id.
            service.loadSectionById(postId, "post", new SectionTitleCallback(this));
        } else {
            reload();
        }
    }
}
