/*
 * Preview screen for a post that has not been uploaded yet. onCreate reads the UploadPost and
 * picks the submit colour. onViewCreated builds a toolbar with a back arrow and a submit button,
 * plus a list with every extra turned off. It then turns the UploadPost into a Post, adding links,
 * media attachments or repost content, and puts it in that list as the only row. onPause and
 * onResume pass the toolbar host to shared reset and refresh consumers.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.gallery.MediaItem;
import com.prinorix.entity.social.Image;
import com.prinorix.entity.social.Post;
import com.prinorix.entity.upload.UploadPost;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.cast.section.ToolBarFragment;
import app.columns.ContentCreateFragment;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.content.list.BaseContentAdapter;
import app.content.list.RowBinder;
import app.content.list.RowDataOptions;
import app.media.ViewUtils;
import app.playback.access.UserSession;
import app.util.UiUtils;
import app.util.decoration.LinearItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Preview Post Screen
 *
 */
public class PreviewPostFragment extends ToolBarFragment implements RowBinder.ContentListener {
    public static final int DEFAULT_VALUE2 = 0;

    public UploadPost post;
    public int submitTextColor;
    public boolean submitting = false;
    public BaseContentAdapter mPreviewState;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /** The theme's edge margin, that the submit button is set in by. */
    public int spacing = ConfigLoader.observeSettings().map(ThemeConfig::getEdgeMargin).orElse(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the theme's app colour, or 0 when no theme is present.
        submitTextColor = mainSource.map(ThemeConfig::getAppColor).orElse(DEFAULT_VALUE2);
        Bundle arguments = getArguments();
        // With no arguments bundle, post stays null and onViewCreated skips the preview; only a
        // bundle lacking "key_post" triggers the pop.
        if (arguments != null) {
            post = (UploadPost) arguments.getSerializable("key_post");
            if (post == null) {
                Timber.d("Error at creating fragment: Post is Empty");
                popBackStack();
            }
        }
        ((FirebaseTracker) App.instance.component.getDiscovery())
                .trackEventResource(R.string.event_create_content_previewed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preview_post, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only when a toolbar host is present; the same pattern in onResume applies the
        // refresh consumer.
        java8.util.Optional toolBarHost = getToolBarHost();
        ViewStateResetConsumer consumer = ViewStateResetConsumer.instance;
        Object host = toolBarHost.orElse(null);
        if (host != null) {
            consumer.accept(host);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        java8.util.Optional toolBarHost = getToolBarHost();
        ViewStateRefreshConsumer consumer = ViewStateRefreshConsumer.instance;
        Object host = toolBarHost.orElse(null);
        if (host != null) {
            consumer.accept(host);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getString(R.string.preview_post_title);
        setupToolBar(view);

        Object themeValue = mainSource.orElse(null);
        if (themeValue != null) {
            ThemeConfig theme = (ThemeConfig) themeValue;
            if (getContext() != null) {
                String backgroundColor = theme.getAppBackground(getContext());
                if (backgroundColor != null) {
                    UiUtils.applyBackground(getContext(), view, backgroundColor);
                }
            }
        }

        View backView = view.findViewById(R.id.ivLeft);
        backView.setVisibility(View.VISIBLE);
        // Back arrow, which the layout hides by default until it is shown here.
        backView.setOnClickListener(new BackClickListener(this));

        TextView submitView = view.findViewById(R.id.submitView);
        UiUtils.applyTextStyle(submitView, settings.primaryStyle());
        ViewUtils.setHorizontalMargins(submitView, spacing);
        submitView.setTextColor(submitTextColor);
        submitView.setText(UiUtils.toButtonText(getString(R.string.post)));
        submitView.setOnClickListener(new PostSubmitClickListener(this));

        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new LinearItemDecoration(1));
        recyclerView.setHasFixedSize(true);
        // Caches up to 40 item views so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(40);
        recyclerView.setDrawingCacheEnabled(true);
        // Every extra of the row binder is switched off: the list is read-only, with no headers,
        // footers, dividers, selection, clicks or animations.
        RowDataOptions options = new RowDataOptions(null);
        options.showHeaders = false;
        options.showFooters = false;
        options.emptyMessage = null;
        options.headerText = null;
        options.selectable = false;
        options.clickable = false;
        options.fixedSize = false;
        options.hasDivider = false;
        options.wrapContent = false;
        options.enableAnimations = false;
        options.enableDividers = false;
        mPreviewState = RowBinder.create(this, options);
        // The field's type is BaseContentAdapter, so it is cast back to RowBinder to serve as the
        // RecyclerView adapter.
        recyclerView.setAdapter((RowBinder) mPreviewState);

        if (post == null) {
            // The list and button are still set up, but the list stays empty.
            return;
        }
        // With no category, a null category id is stored.
        String categoryId = post.getCategory() != null ? post.getCategory().getPrimaryId() : null;
        Post toPreview = new Post();
        toPreview.setBody(post.getBody());
        toPreview.setCategory(categoryId);
        // Dates are stored as whole epoch seconds in a string, e.g. 5,999 ms gives "5".
        toPreview.setDate(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
        toPreview.setId("-1");
        toPreview.setPermissions(Collections.emptySet());
        // Takes the current session user, which may be null, as the author shown in the preview.
        toPreview.setUserInfo(UserSession.INSTANCE.getValue());

        // Post type names are compared without regard to case, so "link" and "LINK" both match.
        if (ContentCreateFragment.PostType.LINK.name().equalsIgnoreCase(post.getPostType())) {
            toPreview.setPackages(Collections.singletonList(post.getLink()));

        }
        // Image and video posts get attachments only when the attachment list is not null.
        if ((ContentCreateFragment.PostType.IMAGE.name().equalsIgnoreCase(post.getPostType())
                || ContentCreateFragment.PostType.VIDEO.name().equalsIgnoreCase(post.getPostType()))
                && post.getAttachments() != null) {
            ArrayList<CODESContentObject> attachments = new ArrayList<>();
            for (MediaItem item : post.getAttachments()) {
                // Each media item becomes a Video or an Image; images use the same file for both
                // the thumbnail and the original.
                if (item.isVideo()) {
                    Video video = new Video();
                    video.setVideoUrl(item.getFileUri());
                    video.setThumbnailUrl(item.getThumbnailUri());
                    attachments.add(video);
                } else {
                    Image image = new Image();
                    image.setThumbnailUrl(item.getFileUri());
                    image.setOriginalImageUrl(item.getFileUri());
                    int orientation = item.getOrientation();
                    // Rotated images swap their sides, e.g. a 4000×3000 item with orientation 90
                    // gets the format "3000x4000".
                    if (orientation == 90 || orientation == 270) {
                        image.setThumbnailFormat(String.format("%1$sx%2$s", item.getHeight(), item.getWidth()));
                    } else {
                        image.setThumbnailFormat(String.format("%1$sx%2$s", item.getWidth(), item.getHeight()));
                    }
                    attachments.add(image);
                }
            }
            // An empty attachment list leaves packages unset rather than setting an empty list.
            if (!attachments.isEmpty()) {
                toPreview.setPackages(attachments);
            }
        }
        Post repostItem = post.getRepostItem();
        // A repost replaces any packages set above with one item: the reposted post's first
        // package, or the reposted post itself.
        if (repostItem != null) {
            if (!repostItem.getPackages().isEmpty()) {
                toPreview.setPackages(Collections.singletonList((CODESContentObject) repostItem.getPackages().get(0)));
            } else {
                toPreview.setPackages(Collections.singletonList(repostItem));
            }
            // Example: body "Hi", user "u1" and repost body "Yo" give "Hi", a blank line,
            // "<b>Reposting from u1:</b>", a line break and "\"Yo\"". A repost body that already
            // has the marker is quoted empty, so reposts of reposts do not nest.
            toPreview.setBody(String.format("%1$s%2$s %3$s:</b>\n\"%4$s\"",
                    toPreview.getBody(),
                    "\n\n<b>Reposting from",
                    repostItem.getUserInfo().getUsername(),
                    repostItem.getBody().contains("\n\n<b>Reposting from") ? "" : repostItem.getBody()));
        }

        BaseContentAdapter preview = mPreviewState;
        // Added straight to the adapter's item list while the view is being created, as its only
        // row.
        preview.items.add(toPreview);
    }

    @Override
    public void onItemClick(View view, CODESContentObject item) {

    }

    @Override
    public void onRangeChanged(int startIndex, int itemCount) {

    }
}
