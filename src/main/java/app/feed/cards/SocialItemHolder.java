/*
 * Abstract base for social comment rows. It sets up a more button and an optional progress bar,
 * and routes tapped links through Router. It lets a subclass disable a comment: the row is dimmed,
 * every nested view is disabled, the height collapses, and a ContentFlagHolder event is posted on
 * the default EventBus. The progress helpers do nothing when the layout has no progress bar.
 */
package app.feed.cards;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prinorix.entity.social.Comment;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.media.LinkClickCallback;
import app.media.ViewUtils;
import app.media.CommentActions;
import app.event.ContentFlagHolder;
import app.deeplink.Router;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public abstract class SocialItemHolder extends ContentRowHolder implements LinkClickCallback, CommentActions {
    public ImageView socialMoreView;
    public ProgressBar progressBar;
    public SocialItemHolder(RowConfig config) {
        super(config);
        this.socialMoreView = (ImageView) this.itemView.findViewById(R.id.socialMoreView);
        this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.itemProgress);
        View background = this.itemView.findViewById(R.id.background);
        // The marginSize value is used as the background colour, and only when the layout has a
        // background view.
        if (background != null) background.setBackgroundColor(marginSize);
        // An aspectScale of 0 leaves the image layout's corners and margins alone; any other value
        // becomes its corner radius.
        if (this.aspectScale != 0.0f) {
            RoundRectLayout roundRectLayout = (RoundRectLayout) this.itemView.findViewById(R.id.imageLayout);
            roundRectLayout.setCornerRadius(this.aspectScale);
            ViewUtils.setMarginsEach(roundRectLayout, gutter, gutter, 0, gutter);
        }
        ViewUtils.setMargins2(this.socialMoreView, gutter);
    }

    @Override
    public void onLinkClick(String link) {
        Router.routeSequence(link);
    }

    /**
     * Stops at the first key found in the set and makes the view VISIBLE; if none match, or no
     * keys are passed, the view becomes GONE.
     */
    public void setVisibleIfAny(View view, Set<String> set, String... keys) {
        boolean visible = false;
        int length = keys.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (set.contains(keys[i])) {
                visible = true;
                break;
            } else {
                i++;
            }
        }
        view.setVisibility(visible ? 0 : 8);
    }

    /**
     * Recurses depth-first so children of nested groups are switched too; the group passed in is
     * not changed itself.
     */
    public final void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.setEnabled(enabled);
            if (childAt instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) childAt);
            }
        }
    }

    public <T extends Comment> void disableComment(T comment) {
        // The comment is marked disabled before the event is posted, so subscribers receive it
        // already disabled.
        comment.setEnabled(false);
        setItemEnabled(false);
        EventBus.getDefault().post(new ContentFlagHolder(false, comment));
    }

    public void setItemEnabled(boolean enabled) {
        View view = this.itemView;
        if (view instanceof ViewGroup) {
            setChildrenEnabled(enabled, (ViewGroup) view);
        }
        View findViewById = this.itemView.findViewById(R.id.item_layout);
        if (findViewById != null) {
            // A disabled row is dimmed to 25% alpha; enabling restores full opacity.
            findViewById.setAlpha(enabled ? 1.0f : 0.25f);
        }
        this.itemView.setEnabled(enabled);
        if (!enabled) {
            View animationView = this.itemView;
            // Collapses from the current height to 0 over one second, with HeightAnimatorListener
            // receiving each value. The early return keeps the height from being reset below.
            ValueAnimator ofInt = ValueAnimator.ofInt(animationView.getHeight(), 0);
            ofInt.setDuration(1000L);
            ofInt.addUpdateListener(new HeightAnimatorListener(animationView));
            ofInt.start();
            return;
        }
        // Re-enabling restores a wrap-content height so a collapsed row regains its size.
        this.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void hideProgress() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(8);
        }
    }

    public void showProgress() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(0);
        }
    }
}
