package app.player;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;

import java.lang.ref.WeakReference;

/**
 * Shows the title that a stream announces in its metadata (a live or radio stream names the
 * programme or song playing) in a text view, as the player reports it; until the stream names
 * one, the view keeps its text.
 */
public final class TitleBinder implements Player.Listener {
    public final WeakReference<TextView> titleView;
    public final String playbackUrl;

    public TitleBinder(Player player, TextView titleView, String playbackUrl) {
        this.titleView = new WeakReference<>(titleView);
        this.playbackUrl = playbackUrl;
        player.addListener(this);
        onMediaMetadataChanged(player.getMediaMetadata());
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        TextView view = titleView.get();
        CharSequence title = mediaMetadata.title != null ? mediaMetadata.title : mediaMetadata.displayTitle;
        if (view != null && !TextUtils.isEmpty(title)) {
            timber.log.Timber.d("stream title %s for %s", title, playbackUrl);
            view.setText(title);
        }
    }
}
