/*
 * Video version of the episode description. Instead of hiding the button row, it shows favourite,
 * download, playlist and share buttons according to remote settings, theme flags and the video's
 * type. The title adds a LIVE tag or a formatted duration. The video comes from the same
 * "param_object" argument the base class reads as its content.
 */
package app.post.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.media.ViewUtils;
import app.util.DownloadButtonHelper;
import app.util.UiUtils;

@SuppressWarnings("UnusedDeclaration")
public class VideoDescriptionFragment extends EpisodeDescriptionFragment {

    public static final int DEFAULT = 0;

    public Video video;
    /**
     * Read from "param_parent_id"; stays null when the arguments lack it, which newInstance never
     * sets.
     */
    public String parentId = null;
    public DownloadButtonHelper downloadHelper = new DownloadButtonHelper();

    public static VideoDescriptionFragment newInstance(Video video) {
        VideoDescriptionFragment fragment = new VideoDescriptionFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("param_object", video);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            // Runs after super.onCreate, so the base content and this video are both read from the
            // same argument entry.
            video = (Video) getArguments().getSerializable("param_object");
            parentId = getArguments().getString("param_parent_id");
        }
    }

    @Override
    public void hideButtons(View view) {

        CheckBox fave = view.findViewById(R.id.checkFaveBtn);
        if(fave != null) {
            boolean faveEnabled = settingsSource.map(RemoteConfig::isFavoritesEnabled).orElse(Boolean.FALSE);

            if(!faveEnabled) fave.setVisibility(View.GONE);
            else {
                // The stored state is set before this pass attaches its listener, so restoring it
                // does not go through the new listener.
                fave.setChecked(video.isFavorite());
                fave.setOnCheckedChangeListener(new FavoriteCheckedListener(this));
                ViewUtils.addRippleForeground(fave);
            }
        }

        boolean downloadEnabled = settingsSource.map(RemoteConfig::isDownloadsEnabled).orElse(Boolean.FALSE);
        boolean detailsEnabled = mainSource.map(ThemeConfig::isGeneralShowMinimalDetails).orElse(Boolean.FALSE);
        CheckBox toonDownloadBtn = view.findViewById(R.id.toonDownloadBtn);
        // Download needs downloads enabled, full details mode, and a video that is neither live
        // nor of type "linear"; the layout must then contain toonDownloadBtn.
        if (downloadEnabled && !detailsEnabled && !video.isLive() && !video.checkVideoType("linear")) {
            downloadHelper.bind(view.getContext(), video, toonDownloadBtn);
            ViewUtils.addRippleForeground(toonDownloadBtn);
        } else {
            toonDownloadBtn.setVisibility(View.GONE);
        }

        ImageView addToPlayListBtn = view.findViewById(R.id.addToPlayListBtn);
        if (addToPlayListBtn != null) {
            boolean playlistEnabled = settingsSource.map(RemoteConfig::isPlayListsEnabled).orElse(Boolean.FALSE);
            boolean minimalDetails = mainSource.map(ThemeConfig::isGeneralShowMinimalDetails).orElse(Boolean.FALSE);
            // The playlist button follows the same gates as download, but with the playlist
            // setting. When shown, its icon depends on whether the video is already in a playlist.
            if (!playlistEnabled || minimalDetails || video.isLive() || video.checkVideoType("linear")) {
                addToPlayListBtn.setVisibility(View.GONE);
            } else {
                if (video.isAddedToPlaylist()) {
                    addToPlayListBtn.setImageResource(2131230844);
                } else {
                    addToPlayListBtn.setImageResource(2131230839);
                }
                addToPlayListBtn.setOnClickListener(new PlaylistToggleClickListener(this));
            }
        }

        ViewUtils.addRippleForeground(addToPlayListBtn);

        View shareButton = view.findViewById(R.id.shareBtn);
        boolean shareEnabled = settingsSource.map(RemoteConfig::isContentSharingEnabled).orElse(Boolean.FALSE);
        // Share appears only when content sharing is enabled and the video is a valid VOD item;
        // otherwise the button is hidden.
        if(!shareEnabled || !video.isValidVOD()) {
            if (shareButton != null) shareButton.setVisibility(View.GONE);
        } else {
            if (shareButton != null) shareButton.setVisibility(View.VISIBLE);
            ViewUtils.addRippleForeground(shareButton);
            if (shareButton != null) shareButton.setOnClickListener(new ShowDetailsClickListener(this));
        }
    }

    /**
     * The video was taken out of its playlist: the playlist button shows it can be added again.
     */
    public void refreshPlaylistState() {
        // Running hideButtons again swaps the playlist icon to the not-added state, but only while
        // the view exists.
        video.setAddedToPlaylist(false);
        View view = getView();
        if (view != null) {
            hideButtons(view);
        }
    }

    @Override
    public void bindTitle(TextView title) {

        if(title == null) return;

        UiUtils.styleText(title, settings.primaryStyle(), textColor);
        // For example, a linear video shows just its name, and a live one shows "<name> - LIVE".
        // Any other video gets its name, " - ", and its duration formatted from an int.
        if (video.checkVideoType("linear")) {
            title.setText(video.getName());
        } else if (video.isLive()) {
            title.setText(video.getName() + " - LIVE");
        } else {
            title.setText(video.getName() + " - "
                    + UiUtils.formatDuration((int) video.getDuration()));
        }
    }
}
