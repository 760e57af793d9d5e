/*
 * Consumer that, given the main activity, decides whether the video held at construction opens its
 * detail screen or starts playing. It first gathers flags from the remote config switches and from
 * whether a base assets or detail screen is open and still about the same content. It also reads
 * the video's own modifier, origin, access and URL. An empty playback URL shows an error and
 * stops. A fixed order of rules then picks the action, and the first match wins.
 */
package app.ui.actions;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.show.detail.BaseVideoDetailFragment;
import app.tv.show.ShowBaseFragment;
import app.deeplink.Router;
import app.playback.access.FreeToPlaySession;
import app.config.RemoteConfig;
import app.download.ui.ViewUtils;

import java8.util.function.Consumer;

public final class VideoLauncher implements Consumer {
    @Override
    public final void accept(Object o) {
        MainRouter router = this.host;
        Video video = this.video;
        CODESMainActivity activity = (CODESMainActivity) o;
        activity.prepareNavigation();
        boolean isShowBaseAssets = activity.isFragmentVisible("BaseAssetsFragment");
        // Absent configuration counts as disabled.
        boolean isDetailEnabled = (Boolean)router.constants.map(RemoteConfig::isVideoDetailViewEnabled).orElse(false);
        boolean isEpisodeDetailEnabled = (Boolean)router.constants.map(RemoteConfig::isEpisodeDetailViewEnabled).orElse(false);
        boolean isVideoDetailsOpen = activity.isVideoDetailsOpen();
        boolean isAssociation = false;
        boolean isDetailModifier = false;
        boolean isFromGlobalSearch;
        boolean isFromLaunchParameters;
        boolean isUrl;
        boolean isDetailDisabled;
        // A detail screen open for a different video, compared by primary id, is treated as not
        // open, so the new video is routed as if from a plain screen.
        if (isVideoDetailsOpen) {
            BaseVideoDetailFragment detailFragment;
            if (activity.isVideoDetailsOpen()) {
                detailFragment = (BaseVideoDetailFragment)activity.getSupportFragmentManager().findFragmentById(R.id.section_content);
            } else {
                detailFragment = null;
            }

            if (detailFragment != null) {
                CODESContentObject shownContent = detailFragment.video;
                if (shownContent != null && video != null && !shownContent.getPrimaryId().equals(video.getPrimaryId())) {
                    isShowBaseAssets = false;
                    isVideoDetailsOpen = false;
                }
            }
        }

        if (activity.isFragmentVisible("BaseAssetsFragment")) {
            ShowBaseFragment assetsFragment;
            if (activity.getSupportFragmentManager().findFragmentById(R.id.section_content) instanceof ShowBaseFragment) {
                assetsFragment = (ShowBaseFragment)activity.getSupportFragmentManager().findFragmentById(R.id.section_content);
            } else {
                assetsFragment = null;
            }

            // Likewise, an assets screen whose content is not this video's parent counts as not
            // shown.
            if (assetsFragment != null && assetsFragment.contentObject != null && video != null && !assetsFragment.contentObject.getPrimaryId().equals(video.getParentId())) {
                isShowBaseAssets = false;
                isVideoDetailsOpen = false;
            }
        }

        if (video != null) {
            // a modifier of "detail=1" asks for the detail screen instead of the player
            if (!TextUtils.isEmpty(video.getModifier())) {
                // Example: detail=1 splits into detail and 1 and sets the flag; detail alone gives
                // one part and leaves it false; detail=1=x still sets it.
                String[] modifierParts = video.getModifier().split("=");
                if (modifierParts.length > 1) {
                    String name = modifierParts[0];
                    String value = modifierParts[1];
                    isDetailModifier = name.equals("detail") && value.equals("1");
                }
            }

            if (TextUtils.isEmpty(video.getPlaybackUrl())) {
                ViewUtils.showErrorDialog(activity, R.string.error_opening_video);
                return;
            }

            isFromGlobalSearch = video.isFromGlobalTVSearch();
            isFromLaunchParameters = video.isFromLaunchParameters();
            isDetailDisabled = video.isDetailDisabled();
            // A linear video under limited free access never opens its detail screen.
            if (video.checkVideoType("linear") && FreeToPlaySession.INSTANCE.isAccessLimited()) {
                isDetailDisabled = true;
            }

            isUrl = URLUtil.isNetworkUrl(video.getPlaybackUrl());
            if (video.getAssociations() != null && video.getAssociations().size() > 0) {
                isAssociation = true;
            }
        } else {
            // A null video sets every flag false and, outside external routing, reaches the final
            // playVideo branch.
            isFromGlobalSearch = false;
            isFromLaunchParameters = false;
            isDetailDisabled = false;
            isUrl = false;
        }

        if(Router.isExternalRouting()){
            activity.popFragment("BaseAssetsFragment");
            activity.playVideo(video);
        } else if (isDetailModifier && !isDetailDisabled && isFromLaunchParameters) {
            video.setModifier(null);
            activity.openVideoDetails(video);
        } else if (isFromLaunchParameters) {
            activity.playVideo(video);
        } else if (isFromGlobalSearch && !isVideoDetailsOpen) {
            activity.openVideoDetails(video);
        } else if (isUrl && (!video.checkVideoType("linear") || !FreeToPlaySession.INSTANCE.isAccessLimited())
                && ((isDetailEnabled || isAssociation) && !isShowBaseAssets || (isEpisodeDetailEnabled || isAssociation) && !isVideoDetailsOpen) && !isDetailDisabled) {
            activity.openVideoDetails(video);
        } else {
            activity.playVideo(video);
        }
    }

    public VideoLauncher(MainRouter host, Video video) {
        super();
        this.host = host;
        this.video = video;
    }

    public final MainRouter host;
    public final Video video;
}
