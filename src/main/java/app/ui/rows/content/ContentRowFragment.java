/*
 * Turns a row detail screen into a selectable content row: it insets the list by the overscan
 * dimension, posts the selected item on the EventBus when row content changes, and turns a center
 * long press or play/pause into routing or a favorite toggle. After data loads, or when a
 * RowFocusEvent for this row arrives, it restores focus and selection. A handled focus event sets
 * scrollHandled, and while it is set, later loads leave the selection alone. Favorite toggling
 * depends on remote config read in onCreate and on the stored auth token.
 */
package app.ui.rows.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.FirebaseTracker;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.deeplink.Router;
import app.event.RowFocusEvent;
import app.event.ui.ContentSelectedEvent;
import app.event.ui.RowsLayoutEvent;
import app.media.MarginUtils;
import app.network.DataResponse;
import app.radio.RadioState;
import app.content.list.SelectableContentAdapter;
import app.post.detail.LoginDialogClickListener;
import app.post.detail.RowDetailFragment;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import java8.util.Optional;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class ContentRowFragment extends RowDetailFragment {

    /**
     * Set to 0 by the static initializer below and read by IsContentPredicate and
     * ContentUnwrapFunction.
     */
    public static final int zeroIndex;

    /**
     * Read once in onCreate from remote config, and false when no config is present; when false, a
     * long press on a video changes nothing but is still consumed.
     */
    public boolean favoritesEnabled;

    /**
     * Set after a RowFocusEvent for this row is handled; while true, onDataLoaded skips its own
     * focus and selection restore.
     */
    public boolean scrollHandled = false;

    public Optional<RemoteConfig> remoteConfig = ConfigLoader.serviceStream();

    static {
        zeroIndex = 0;
    }

    @Override
    public void configureRecycler(RecyclerView recycler) {
        super.configureRecycler(recycler);
        // The left padding becomes the overscan inset only when nested scroll is enabled; turning
        // clipping off lets items scroll into that padding instead of being cut at its edge.
        if (!isNestedScrollDisabled()) {
            recycler.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset), recycler.getPaddingTop(), recycler.getPaddingRight(), recycler.getPaddingBottom());
        }
        recycler.setClipToPadding(false);
    }

    @Override
    public void onContentChanged() {
        timber.log.Timber.d("Update Parent Footer", new Object[0]);
        // Only a SelectableContentAdapter has a selected item; a null adapter or any other adapter
        // type gives an empty Optional, so no event is posted.
        Object selected = Optional.ofNullable(adapter)
                .filter(IsContentPredicate.INSTANCE)
                .map(ContentUnwrapFunction.INSTANCE)
                .map(item -> ((SelectableContentAdapter) item).getSelectedItem())
                .orElse(null);
        if (selected != null) {
            onFixedParentContentSelected((CODESContentObject) selected);
        }
    }

    private void onFixedParentContentSelected(CODESContentObject object) {
        // Listeners get the item together with whether this row is the favorites row.
        EventBus.getDefault().post(new ContentSelectedEvent(object, row.isFavorites()));
    }

    @Override
    public int getItemSpacing() {
        // Rows with an image put the standard spacing between items, and rows without an image put
        // none.
        if (row.getImage().isPresent())
            return spacing;
        return 0;
    }

    @Override
    public boolean onCenterLongPressed(View view) {
        // Having no selection still consumes the press, so it does not reach other handlers.
        CODESContentObject selected = ((SelectableContentAdapter) adapter).getSelectedItem();
        if (selected == null)
            return true;

        // The playback item is read once here; favoritesSection is true only when the row type
        // equals "favorites" ignoring case, for example "Favorites".
        Optional<CODESContentObject> config = App.instance.component.getDataStore().getPlaybackItemOnce();
        boolean favoritesSection = row != null && row.getType() != null && row.getType().equalsIgnoreCase("favorites");
        // While a channel plays, items outside favorites are routed, not toggled as favorites, and
        // the press is always consumed.
        if (ConfigLoader.isChannel(config) && !favoritesSection) {
            // Routes to the inline text action link only when the Optional is present and its
            // action, link and text are all non-null; otherwise it falls back to the playing item,
            // if there is one.
            if (selected.getInlineText() != null && selected.getInlineText().isPresent()
                    && selected.getInlineText().get().getAction() != null
                    && selected.getInlineText().get().getAction().getLink() != null
                    && selected.getInlineText().get().getAction().getText() != null) {
                Router.routeSequence(selected.getInlineText().get().getAction().getLink());
            } else if (config.isPresent()) {
                Router.routeObject(config.get());
            }
            return true;
        }

        // Non-video items open "nowplaying" while a track is set, otherwise "profile"
        if (!ObjectType.VIDEO.isTypeFor(selected)) {
            Object track = RadioState.getCurrentTrack();
            if (track == null)
                Router.routeNav("profile");
            else
                Router.routeNav("nowplaying");
            return true;
        }

        // Past the VIDEO type check, the selection is handled as a Video.
        Video item = (Video) selected;
        if (!favoritesEnabled)
            return true;

        // With a null or empty auth token, the attempt is tracked and a login dialog is offered
        // instead of changing favorites; the dialog is skipped if the fragment has no activity.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
            if (getActivity() != null)
                ViewUtils.showLoginDialog(getActivity(),
                        R.string.favorite_mark_description,
                        R.string.event_favorite,
                        new LoginDialogClickListener(this, R.string.event_favorite));
        } else {
            timber.log.Timber.d("position: %s", ((SelectableContentAdapter) adapter).getSelectedPosition());
            // The toggle follows the current state: favorites are deleted by primary id, and other
            // items are added whole.
            if (item.isFavorite()) {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_remove_favorite);
                App.instance.component.localContent.deleteFavorite(item.getPrimaryId());
            } else {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
                App.instance.component.localContent.addFavorite(item);
            }
            // Rebinds only the selected cell, so its favorite mark shows the new state.
            adapter.notifyItemChanged(((SelectableContentAdapter) adapter).getSelectedPosition());
        }


        return true;
    }

    @Override
    public void onDataLoaded(DataResponse<CODESObject> response) {
        // Position and focus are captured before the superclass handles the response, so the
        // restore uses the values from before the load; for example, a focused row at position 3
        // gets item 3 selected again.
        int prevRowIndex = currentRowPosition;
        boolean isRowFocused = currentRowsIndex == rowIndex && currentRowPosition >= 0;
        super.onDataLoaded(response);
        // Every load posts a layout event, whether or not focus is restored afterwards.
        EventBus.getDefault().post(new RowsLayoutEvent());

        if(getView() != null && !scrollHandled) {
            if (isRowFocused) {
                handleFocusChanged(true);
                selectItem(prevRowIndex);
            } else {
                // An unfocused row just mirrors its view's own focus state.
                handleFocusChanged(getView().isFocused());
            }
        }

    }

    @Override
    public boolean onPlayPausePressed(View view) {
        // Play/pause runs the same routing or favorite logic as a center long press and always
        // reports the event as handled.
        onCenterLongPressed(view);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoritesEnabled = remoteConfig
                .map(RemoteConfig::isFavoritesEnabled)
                .orElse(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onScrollToRowItemEvent(RowFocusEvent event) {
        // Acts only on events for this row, and only when currentRowPosition is non-negative; it
        // runs on the main thread because it changes views.
        if (event.rowIndex == rowIndex && currentRowPosition >= 0) {
            EventBus.getDefault().post( new RowsLayoutEvent());
            handleFocusChanged(true);
            selectItem(event.position);
            scrollHandled = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EPG rows with segments keep their margins; other rows shift the header by the inset, and
        // with nested scroll disabled the image and divider move a further half spacing, so an
        // inset of 48 px with spacing 16 px gives 56 px.
        if (!isEpgWithSegments()) {
            MarginUtils.setStartMargin(headerView, getResources().getDimensionPixelOffset(R.dimen.overscan_inset));

            if (isNestedScrollDisabled()) {
                MarginUtils.setStartMargin(epgRowImage, getResources().getDimensionPixelOffset(R.dimen.overscan_inset) + spacing / 2);
                MarginUtils.setStartMargin(epgRowDivider, getResources().getDimensionPixelOffset(R.dimen.overscan_inset) + spacing / 2);
            }
        }
        // Keeps the RecyclerView itself from taking focus.
        recyclerView.setFocusable(false);
    }

    @Override
    public void showProgress() {
        // Only shows the bar; a null progressBar is ignored.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
