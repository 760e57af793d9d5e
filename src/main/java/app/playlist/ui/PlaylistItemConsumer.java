/*
 * Builds a title and description for the selected item and posts them as a ContentInfoEvent on the
 * message bus. The title may gain a season/episode prefix when the fragment's flag is on, then a
 * UHD wrap for 4K videos or shows; the description may be preceded by a formatted duration.
 */
package app.playlist.ui;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.event.ui.ContentInfoEvent;
import app.download.ui.ViewUtils;

import java8.util.function.Consumer;

import messaging.bus.core.MessageBus;

public final class PlaylistItemConsumer implements Consumer {
    public final PlaylistFragment playlistFragment;

    public PlaylistItemConsumer(PlaylistFragment f) {playlistFragment = f;}

    @Override
    public final void accept(Object o) {
        // Any non-CODESContentObject input throws ClassCastException.
        final CODESContentObject item = (CODESContentObject) o;
        String name = item.getName();

        if (playlistFragment.seasonPrefixEnabled && item instanceof Video) {
            final Video episode = (Video) item;
            if (episode.getSeasonNum() != null && episode.getEpisodeNum() != null) {
                // For example season 2, episode 5 named Pilot becomes S2E5 - Pilot; if either
                // number is null the name stays unchanged.
                name = "S" + episode.getSeasonNum() + "E" + episode.getEpisodeNum() + " - " + name;
            }
        }

        String type = "";
        if (item instanceof Video) {
            Video video = (Video) item;
            if (video.isSupport4K()) {
                // Applied after the season prefix, so the resource wraps the already prefixed
                // name.
                name = playlistFragment.getString(R.string.uhd_prefix, name);
            }

            // Duration shows only for positive, non-live videos whose type is not linear; the
            // trailing space separates it from the description.
            if (video.getDuration() > 0 && !video.isLive() && !video.checkVideoType("linear")) {
                type = type + "(" + ViewUtils.formatDuration((int) video.getDuration()) + ") ";
            }
        } else if (item instanceof Show && ((Show) item).isSupport4K()) {
            name = playlistFragment.getString(R.string.uhd_prefix, name);
        }

        MessageBus.getInstance().post(new ContentInfoEvent(
            name, type + item.getDescription(), item.getObjectType()
        ));
    }
}
