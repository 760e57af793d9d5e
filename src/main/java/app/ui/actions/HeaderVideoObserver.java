/*
 * Observes the header height and, on each change, resizes the section header and decides whether a
 * header video should be routed. When the current section is free to play and linear playback is
 * not already running, it routes an allowed linear video, a pending content object or a pending
 * numeric id, in that order of preference, and then clears the pending values. Afterwards it
 * starts linear playback unless the data store's current playback item is a video that fails the
 * linear check. Nothing happens until both the header view and the header fragment exist.
 */
package app.ui.actions;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import app.playback.access.ContentModel;
import app.playback.access.FreeToPlaySession;
import app.playback.ConfigLoader;
import app.config.Section;
import app.config.VideoSettings;
import app.deeplink.Router;
import app.component.AppComponents;
import app.media.Dimensions;
import app.media.ViewUtils;
import app.playback.linear.ContentToVideo;
import app.playback.linear.LinearPlaybackViewModel;

import androidx.lifecycle.Observer;

import java8.util.function.Function;
import java8.util.Optional;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public final class HeaderVideoObserver implements Observer {

    public final CODESMainActivity activity;

    public HeaderVideoObserver(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onChanged(Object value) {
        CODESMainActivity mainActivity = activity;
        // The observed value is the new header height in pixels and must be a non-null Integer.
        int height = (Integer) value;
        int requestCode = CODESMainActivity.REQUEST_CODE;
        Objects.requireNonNull(mainActivity);
        Timber.Tree log = Timber.asTree();
        log.d("updateSectionVideoHeader");
        // Before both views are attached, the change is dropped entirely; no video logic runs.
        if (mainActivity.headerView != null && mainActivity.headerFragment != null) {
            ViewGroup.LayoutParams layoutParams = mainActivity.headerView.getLayoutParams();
            layoutParams.height = height;
            int width = ViewUtils.getScreenWidth();
            // The header is rebuilt for the current section at full screen width and the new
            // height.
            mainActivity.headerFragment.updateHeader(mainActivity.currentSection, new Dimensions(width, height));
            if (mainActivity.headerOverlay != null) {
                // 0 and 8 are View.VISIBLE and View.GONE: a height of 0 hides the overlay.
                mainActivity.headerOverlay.setVisibility(height > 0 ? 0 : 8);
            }

            LinearPlaybackViewModel linearPlaybackViewModel = mainActivity.linearModel;
            Section s = mainActivity.currentSection;
            boolean hv = mainActivity.hideVideo;
            log.d("launchHeaderVideo");
            final Optional<Video> videoOptional = ConfigLoader.getVideoFor(s);
            FreeToPlaySession session;
            // A header video is wanted only for a non-null section whose section key the
            // free-to-play session reports as free.
            boolean headerVideoRequired = s != null && (session = FreeToPlaySession.INSTANCE) != null && session.isFreeToPlayFor(s.getSection());

            launch:
            {
                // The launch also needs a configured video for the section, linear playback not
                // yet active, and the activity's hideVideo flag unset.
                if (headerVideoRequired && videoOptional.isPresent() && !linearPlaybackViewModel.linearActive.getValue().booleanValue() && !hv) {
                    LiveData contentModel = ContentModel.INSTANCE;
                    final Optional videoSettingsKV = Optional.ofNullable((VideoSettings) contentModel.getValue());
                    // A pending current object is converted to a Video; any missing step in the
                    // chain gives null.
                    final Video videoSettings = (Video) videoSettingsKV.map((Function<VideoSettings, CODESContentObject>) VideoSettings::getCurrentObject).map(ContentToVideo.INSTANCE).orElse(null);
                    final String videoIdSettings = (String) videoSettingsKV.map((Function<VideoSettings, String>) VideoSettings::getCurrentId).orElse(null);

                    final List<String> allowedLinearVideoIds = s != null ? s.getAllowedLinearVideoIds() : null;
                    String linearVideo = null;
                    // With an allow list, a linear id is picked only when the playing content is
                    // not on it. Example: list [a, b], content id c gives a; content id b leaves
                    // linearVideo null, so the pending settings branch is used.
                    if (allowedLinearVideoIds != null && allowedLinearVideoIds.size() > 0) {
                        // The section video's id is the default, replaced below by the data
                        // store's playback item when one exists.
                        String contentId = videoOptional.get().getPrimaryId();
                        // prefer the data store's current object when the data store is available
                        AppComponents component = App.instance.component;
                        if (component != null && component.getDataStore() != null) {
                            CODESContentObject casted = (CODESContentObject) App.instance.component.getDataStore().getPlaybackItemOnce().orElse(null);
                            if (casted != null) {
                                contentId = casted.getPrimaryId();
                            }
                        }
                        // fall back to the first allowed linear video
                        if (contentId == null || !allowedLinearVideoIds.contains(contentId)) {
                            linearVideo = allowedLinearVideoIds.get(0);
                        }
                    }
                    // Preference order: allowed linear video, then pending content object, then
                    // pending numeric id.
                    if (linearVideo != null && linearVideo.length() > 0) {
                        Router.routeSchemeAuthority("video", linearVideo);
                    } else if (videoSettings != null) {
                        Router.routeObject(videoSettings);
                    } else {
                        // A pending id that is empty or not all digits routes nothing.
                        if (TextUtils.isEmpty(videoIdSettings) || !TextUtils.isDigitsOnly(videoIdSettings)) {
                            // Leaving the labeled block also skips clearing the pending values and
                            // resetting linearActive.
                            break launch;
                        }
                        Router.routeSchemeAuthority("video", videoIdSettings);
                    }
                    // The pending object and id are cleared after routing, so a later height
                    // change does not route the same item again.
                    Object current = Optional.ofNullable((VideoSettings) contentModel.getValue()).orElse(null);
                    if (current != null) {
                        ((VideoSettings) current).setCurrentObject(null);
                    }
                    Object next = Optional.ofNullable((VideoSettings) contentModel.getValue()).orElse(null);
                    if (next != null) {
                        ((VideoSettings) next).setCurrentId(null);
                    }
                }
                // Reached both when no launch was attempted and after a successful route.
                linearPlaybackViewModel.setLinearActive(false);
            }

            // Only a current playback item of type VIDEO is checked; with no item or another type
            // the result defaults to true.
            final boolean enableByCast = (Boolean) App.instance.component.getDataStore().getPlaybackItemOnce()
                    .filter(ObjectType.VIDEO::isTypeFor).map(VideoCastFunction.INSTANCE).map(LinearVideoFilter2.INSTANCE).orElse(Boolean.TRUE);
            if (enableByCast) {
                // Starts linear playback whenever the check above allows it, whether or not a
                // header video was routed.
                mainActivity.linearModel.playLinearVideo();
            }
        }

    }

}
