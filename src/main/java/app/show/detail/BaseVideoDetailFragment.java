/*
 * Shows a detail screen for one Video taken from the fragment arguments. onCreate resolves the
 * video and theme flags, and pops the back stack if there is none. onViewCreated finds and wires
 * the play, favorite, playlist, download and share controls, then calls onObjectLoaded, which
 * loads the poster and fills the summary and description by visiting the content type. After that
 * it sets up the progress bar and the option list. onResume registers with EventBus and refreshes
 * the favorite and progress state from the video, and onDestroy unregisters. Subclasses supply the
 * option layout manager and can override poster, title and content binding.
 */
package app.show.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.CountryItem;
import com.prinorix.entity.Info;
import com.prinorix.entity.Meta;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.prinorix.entity.Watched;
import com.estrellatv.R;

import app.core.event.PermissionsChangedEvent;
import app.media.ContentVisitor;
import app.download.ui.ViewUtils;
import app.player.WatchProgressCache;
import app.playback.AdRequestManager;
import app.config.RemoteConfig;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.content.unlock.ContentAccessManager;
import app.ui.detail.DetailFragmentBase;
import app.ui.detail.ObjectLoadListener;
import app.core.ui.image.ImageLoader;
import app.download.ui.DownloadCheckBoxBinder;
import app.util.UiUtils;
import app.bootstrap.AppConstants;

import java8.util.stream.StreamSupport;

import java8.util.Optional;
import java8.util.stream.Collectors;

import java.util.List;
import java.util.Locale;

public abstract class BaseVideoDetailFragment extends DetailFragmentBase
        implements ObjectLoadListener, OptionsAdapter.OptionListener {

    /**
     * Fallback progress style when the theme config is absent or gives none.
     */
    public static final int DEFAULT_ARG = 0;
    /**
     * The five slots are filled with count, country, year, rating and language text, in that
     * order. Every slot after the first carries its own " / " prefix, so an empty one simply drops
     * out, e.g. "Episodes / 2019 / TV-PG".
     */
    private static final String TOTAL_TITLES_TEMPLATE = "%s%s%s%s%s";
    /**
     * Cap passed to truncateToWidth for each country, year and rating segment.
     */
    private static final int METADATA_CHAR_LIMIT = 30;
    /**
     * Cap passed to truncateToWidth for the description before metadata text is appended.
     */
    private static final int DESCRIPTION_CHAR_LIMIT = 255;

    public final OptionsAdapter optionsAdapter = new OptionsAdapter(this);

    public CheckBox favoriteCheckBox;
    public ImageView addToPlaylistButton;
    public CheckBox downloadCheckBox;
    public ImageView shareButton;

    /**
     * Assigned in onViewCreated and read in onResume, which therefore relies on the view having
     * been created.
     */
    public ProgressBar progressBar2;
    public ImageView playButton;
    public RecyclerView optionsView;

    public int progressStyle;
    public ImageView posterView;
    public Video video;
    /**
     * An absent config makes each feature check below resolve to false, hiding favorites,
     * playlists and sharing.
     */
    public Optional<RemoteConfig> remoteConfig = ConfigLoader.serviceStream();
    public ImageLoader imageLoader = App.instance.component.getImageLoader();

    /**
     * Set from the theme in onCreate; it adds a language segment for shows and is passed to the
     * video summary builder.
     */
    public boolean showMetaLanguage = false;

    /**
     * Used only for optionsView; each subclass picks grid or linear layout.
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();


    /**
     * Reads the arguments rather than the video field, and returns false when no video can be
     * resolved.
     */
    @Override
    public boolean isCastBlocked() {
        Video video = getVideoArgument();
        return video != null && video.isUsingShowcasePlayer();
    }

    /**
     * Maps each association through OptionBuilder. When at least one exists, a "play" option
     * pointing at the local "commitplay" URI is inserted first, e.g. two associations give three
     * options. It toggles optionsView as a side effect, so optionsView must already be assigned.
     */
    public List<LabeledOption> loadOptions() {
        List<LabeledOption> optionList = StreamSupport.stream(video.getAssociations())
                .map(new OptionBuilder(this))
                .collect(Collectors.toList());
        if (!optionList.isEmpty()) {
            optionList.add(0,
                    new LabeledOption(getString(R.string.option_title, getString(R.string.play)),
                            Router.buildLocalUri("commitplay")));
            optionsView.setVisibility(View.VISIBLE);
        } else {
            optionsView.setVisibility(View.GONE);
        }

        return optionList;
    }

    /**
     * Prefers the widescreen thumbnail and falls back to the regular one when the widescreen URL
     * is null or empty.
     */
    public String getPosterUrl() {
        String posterURL = video.getThumbnailUrl();
        if (!TextUtils.isEmpty(video.getWidescreenThumbnailUrl())) {
            posterURL = video.getWidescreenThumbnailUrl();
        }

        return posterURL;
    }

    /**
     * Reads the {@link Video} object from the fragment arguments.
     */
    @Nullable
    public final Video getVideoArgument() {
        // Null arguments, or an extractor or mapper that yields null, end in null rather than an
        // exception.
        return (Video) Optional.ofNullable(getArguments())
                .map(EpisodeArgumentExtractor.instance)
                .map(VideoArgumentMapper.instance)
                .orElse(null);
    }

    /**
     * The video is added to recently watched before the access check, so it is recorded even when
     * the lock is shown; it is routed only when showLockIfBlocked returns false.
     */
    public void recordWatch() {
        App.instance.component.localContent.addToRecentlyWatched(video);
        if (!ContentAccessManager.showLockIfBlocked(requireContext(), video)) {
            Router.routeObject(video);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme flags are read before the video check, so they are set even when the fragment
        // pops itself.
        progressStyle = themeConfig.map(ThemeConfig::getProgressStyle).orElse(DEFAULT_ARG);
        showMetaLanguage = themeConfig.map(ThemeConfig::isShowLanguage).orElse(false);
        // A video already held in the field takes precedence over the arguments.
        if (video == null) {
            video = getVideoArgument();
        }

        if (video == null) {
            timber.log.Timber.w("Video object is missing");
            // Execution continues after popping, which is why later callbacks guard against a null
            // video.
            popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first resume to destroy, so events still arrive while the
        // fragment is paused.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered guard keeps repeated resumes from registering twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this);

        if (video == null) {
            return;
        }

        if (favoriteCheckBox != null) {
            favoriteCheckBox.setChecked(video.isFavorite());
        }

        // Runs before the watched state and last position are read below.
        WatchProgressCache.applyWatchedState(video);

        Video video = this.video;
        boolean isCompleted = video.getWatched().map(Watched::isCompleted).orElse(false);
        int duration = (int) video.getDuration();
        int position = (int) video.getLastWatchedSec();
        // A zero duration would give a zero maximum, so 100 is used instead. A completed video
        // fills the bar whatever its position. For example, a duration of 1800 and a position of
        // 600 show one third, and a duration of 0 with a position of 0 shows 0/100.
        progressBar2.setMax(duration == 0 ? 100 : duration);
        progressBar2.setProgress(isCompleted ? progressBar2.getMax() : position);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onUserPermissionsUpdated(PermissionsChangedEvent data){
        // Refreshes the play button only once the view and video exist, since the event can arrive
        // at any time while registered.
        if (data != null && playButton != null && video != null) {
            AdRequestManager.updatePlayButton(this.video, playButton, true, true);
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (video == null) {
            return;
        }

        // posterView must be assigned before bindContentView and onObjectLoaded, both of which use
        // it.
        posterView = view.findViewById(R.id.imViewShow);
        posterView.setOnClickListener(new RetryButtonClickListener(this));
        ViewUtils.setupClickable(posterView);

        bindContentView(view);

        playButton = view.findViewById(R.id.play);

        // Info objects keep the play button's space but hide it, and attach no listeners.
        if(video instanceof Info){
            playButton.setVisibility(View.INVISIBLE);
        } else {
            playButton.setImageResource(R.drawable.play_button_show);
            AdRequestManager.updatePlayButton(video, playButton, true, true);
            playButton.setOnClickListener(new RetryClickListener(this));
            playButton.setOnLongClickListener(new FragmentLongClickListener(this));
            ViewUtils.setupClickable(playButton);
        }

        bindTitle(view, video.getName());

        favoriteCheckBox = view.findViewById(R.id.checkFaveBtn);
        addToPlaylistButton = view.findViewById(R.id.addToPlayListBtn);
        downloadCheckBox = view.findViewById(R.id.toonDownloadBtn);
        shareButton = view.findViewById(R.id.shareBtn);

        // There are three outcomes: Info hides the box but keeps its space, disabled favorites
        // remove it, and otherwise it is checked from the video and wired.
        if (favoriteCheckBox != null) {
            if (video instanceof Info) {
                favoriteCheckBox.setVisibility(View.INVISIBLE);
            } else if (!remoteConfig.map(RemoteConfig::isFavoritesEnabled).orElse(false)) {
                favoriteCheckBox.setVisibility(View.GONE);
            } else {
                favoriteCheckBox.setChecked(video.isFavorite());
                favoriteCheckBox.setOnCheckedChangeListener(new FavoriteToggleListener(this));
                ViewUtils.setupClickable(favoriteCheckBox);
            }
        }

        new DownloadCheckBoxBinder().bind(getContext(), video, downloadCheckBox);

        if (addToPlaylistButton != null) {
            if (!remoteConfig.map(RemoteConfig::isPlayListsEnabled).orElse(false)) {
                addToPlaylistButton.setVisibility(View.GONE);
            }else{
                // The icon shows a close mark when the video is already in a playlist and an add
                // mark otherwise.
                addToPlaylistButton.setImageResource(video.isAddedToPlaylist() ?
                        R.drawable.ic_close_blue_18dp :
                        R.drawable.ic_playlist_add_blue_18dp);
                addToPlaylistButton.setOnClickListener(new PlaylistToggleClickListener(this));
                ViewUtils.setupClickable(addToPlaylistButton);
            }

        }

        // Sharing needs both the remote flag and a valid VOD; otherwise the button is removed.
        if (remoteConfig.map(RemoteConfig::isContentSharingEnabled).orElse(false) && video.isValidVOD()) {
            if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
            }
            ViewUtils.setupClickable(shareButton);
            if (shareButton != null) {
                shareButton.setOnClickListener(new ShareClickListener(this));
            }
        } else if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }

        // Populates the poster and text from the argument video itself, before the progress bar
        // and options are built.
        onObjectLoaded(video);

        progressBar2 = view.findViewById(R.id.progressBar);
        // dividerColor and progressStyle tint the drawable; the progress values are set later in
        // onResume.
        progressBar2.setProgressDrawable(UiUtils.createProgressDrawable(dividerColor, progressStyle));

        optionsView = view.findViewById(R.id.optionsView);
        optionsView.setLayoutManager(createLayoutManager());
        optionsView.setAdapter(optionsAdapter);
        optionsView.setPadding(0, horizontalPadding / 2, 0, 0);
        // loadOptions runs after optionsView is assigned because it sets that view's visibility.
        optionsAdapter.setItems(loadOptions());
        ViewUtils.applyHorizontalPadding(view.findViewById(R.id.buttonsLayout), horizontalPadding);
    }

    /**
     * Depends on posterView, totalResultView and descriptionView already being bound.
     */
    @Override public void onObjectLoaded(CODESContentObject media) {
        posterView.setScaleType(ImageView.ScaleType.FIT_XY);
        posterView.setAdjustViewBounds(true);

        imageLoader.load(getPosterUrl(), posterView, R.drawable.ic_show_16_9);

        // The visitor's text fields start empty. Only visitShow fills country, year, rating and
        // language, so playlists and collections show just the count word.
        media.accept(new ContentVisitor() {
            public String countText = "";
            public String countryText = "";
            public String yearText = "";
            public String ratingText = "";
            public String languageText = "";

            @Override
            public void visitPlaylist(CODESPlaylist playlist) {
                showCount(playlist.getChildren(),
                       R.string.item,
                        R.string.items);
                // For playlists, the formatted total duration replaces a description.
                int totalTime = (int)playlist.getTotalDuration();
                showDescription(UiUtils.formatDuration(totalTime));
            }

            @Override
            public void visitCollection(Collection collection) {
                showCount(collection.getChildren(), R.string.item, R.string.items);
                showDescription(collection.getDescription());
            }

            @Override
            public void visitShow(Show show) {

                List<CountryItem> countries = show.getOriginCountry();
                // The countries are formatted as one string and then truncated, so a long list is
                // cut at the limit.
                if (countries != null && countries.size() > 0)
                    countryText = " / " + AppConstants.truncateToWidth(UiUtils.formatCountries(countries), METADATA_CHAR_LIMIT);

                if(show.getYear() != null && show.getYear().length() > 0)
                    yearText    = " / " + AppConstants.truncateToWidth(show.getYear(), METADATA_CHAR_LIMIT);

                // The MPAA rating wins when present, and the TV rating is used only as a fallback.
                if(show.getMpaaRating() != null && show.getMpaaRating().length() > 0){
                    ratingText  = " / " + AppConstants.truncateToWidth(show.getMpaaRating(), METADATA_CHAR_LIMIT);

                } else if(show.getTvRating() != null && show.getTvRating().length() > 0){
                    ratingText  = " / " + AppConstants.truncateToWidth(show.getTvRating(), METADATA_CHAR_LIMIT);
                }

                if(showMetaLanguage) {
                    Meta meta = show.getMeta();
                    if(meta != null && meta.getLanguage() != null && meta.getLanguage().length() > 0){
                        // Unlike the other segments, the language is not truncated.
                        languageText = " / " + meta.getLanguage();
                    }
                }

                // Must come after the segment fields are set above, because showCount builds the
                // text from them.
                showCount(show.getChildren(), R.string.episode, R.string.episodes);
                showDescription(show.getDescription());
            }

            @Override
            public void visitVideo(Video video) {
                // Videos use a separate summary builder instead of the template.
                totalResultView.setText(UiUtils.buildVideoSummary(video, showMetaLanguage));
                showDescription(video.getDescription());
            }

            // With showMetadata on, the meta text comes from the fragment's video field, not the
            // visited object, and follows the description after a blank line. An empty description
            // shows the meta text alone, but only while a context exists; otherwise the view keeps
            // its previous text.
            public final void showDescription(String description) {
                String descriptionTrimmed = AppConstants.truncateToWidth(description, DESCRIPTION_CHAR_LIMIT);
                if (showMetadata) {
                    String metaText = UiUtils.buildMetaText(getContext(), video.getMeta());
                    if (descriptionTrimmed.length() > 0) {
                        descriptionView.setText(descriptionTrimmed + "\n\n" + metaText);
                    } else if (getContext() != null) {
                        descriptionView.setText(metaText);
                    }
                } else {
                    descriptionView.setText(descriptionTrimmed);
                }
            }

            public final void showCount(int total, int singleTextResId, int pluralTextResId) {

                // The total only chooses singular or plural and is not put into the text. For
                // example, 1 gives the singular word, while 0 or 5 give the plural.
                if(total == 1) {
                    countText = getString(singleTextResId);
                } else {
                    countText = getString(pluralTextResId);
                }
                String totalText = String.format(Locale.getDefault(), TOTAL_TITLES_TEMPLATE, countText,
                        countryText, yearText, ratingText, languageText);

                totalResultView.setText(totalText);

            }
        });
    }
}
