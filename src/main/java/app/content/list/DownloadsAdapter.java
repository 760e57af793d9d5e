/*
 * Shows stored downloads as rows in a RecyclerView. The adapter holds the list and hands its
 * listener to each holder it creates. Each holder reads theme and remote settings once, when it is
 * created. On every bind it lays out the thumbnail, fills in the title and a details text of
 * length, size and time until expiry, and switches between a progress state and a playable state.
 * Clicks go to separate listener objects, which are made anew on each bind with the holder and the
 * download they act on.
 */
package app.content.list;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.DownloadStatus;
import com.prinorix.storage.StoredContent;
import com.prinorix.ui.view.custom.ProgressImageView;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.core.ui.image.ImageLoader;
import app.core.content.style.StyleUtils;
import app.playback.ConfigLoader;
import app.playback.AdRequestManager;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.config.PlistUtils;
import app.media.FontManager;
import app.media.ViewUtils;
import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * This class handles the binding of {@link StoredContent} items for the {@link RecyclerView}
 */
public class DownloadsAdapter extends RecyclerView.Adapter {

    /**
     * Read directly on each bind; after changing it the caller must send a RecyclerView notify
     * call for the rows to redraw.
     */
    public List<StoredContent> items = new ArrayList<>();
    public DownloadListener listener;

    public DownloadsAdapter(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoredContent item = position >= 0 && position < items.size() ? items.get(position) : null;
        ((DownloadViewHolder) holder).bindDownload(item);
    }

    /**
     * @see RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadViewHolder holder = new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_episode, parent, false));
        // The listener is copied into the holder at creation, so replacing the adapter's listener
        // later reaches only holders created afterwards.
        holder.listener = listener;
        return holder;
    }

    public interface DownloadListener {
    }

    /**
     * This class holds views that can display a {@link StoredContent} item
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {

        public View thumbnailLayout;
        public ProgressImageView thumbnailView;
        public ImageView deleteButton;
        public ImageView playButton;
        public TextView titleView;
        public TextView detailsView;
        public View failedLayout;
        public View retryButton;
        public ProgressBar progressBar;

        /**
         * Checked by DownloadClickListener when the thumbnail of a finished download is clicked;
         * while it is null, that click does nothing.
         */
        public DownloadListener listener;
        //cached values
        public Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();
        public Optional<RemoteConfig> remoteConfig = ConfigLoader.serviceStream();
        /**
         * Field initializers run before the constructor body, so these theme values are ready when
         * the views are styled below. Each falls back to 0, 0.0 or false when no theme is present.
         */
        public final int margin = themeConfig.map(ThemeConfig::getEdgeMargin)
                .orElse(0);
        public final boolean cornerRounded = themeConfig.map(ThemeConfig::isRoundCorners)
                .orElse(Boolean.FALSE);
        public final int cornerRadius = themeConfig.map(ThemeConfig::getContentThumbRadius)
                .orElse(0);
        public final boolean contentBorderEnabled = themeConfig.map(ThemeConfig::isContentBorderEnabled)
                .orElse(Boolean.FALSE);
        public final int textColor = themeConfig.map(ThemeConfig::getTextColorValue)
                .orElse(0);
        public final int borderColor = themeConfig.map(ThemeConfig::getContentBorderColor)
                .orElse(0);
        public final int borderWidth = themeConfig.map(ThemeConfig::getContentBorderWidth)
                .orElse(0);
        public final int shadowColor = themeConfig.map(ThemeConfig::getShadowColor)
                .orElse(0);
        public final float shadowOpacity = themeConfig.map(ThemeConfig::getShadowOpacity)
                .orElse(0.0f);
        public final int shadowRadius = themeConfig.map(ThemeConfig::getShadowRadius)
                .orElse(0);
        /**
         * Lifetime of a download, treated as seconds by bindDownload. It is 0 without remote
         * config, which puts the expiry at the moment the download was added, so downloads added
         * in the past get no expiry text.
         */
        public final float downloadLife = remoteConfig.map(RemoteConfig::getDownloadLife)
                .orElse(0.0f);
        public ImageLoader imageLoader = App.instance.component.getImageLoader();
        /**
         * Filled from string resources in the constructor and appended to the expiry text in
         * bindDownload.
         */
        public String minutesLeftText = "";
        public String lastDayText = "";

        public DownloadViewHolder(View itemView) {
            super(itemView);

            FontManager.FontStyle titleStyle = App.instance.component.getFontManager().primaryStyle();
            FontManager.FontStyle detailsStyle = App.instance.component.getFontManager().secondaryStyle();

            thumbnailLayout = itemView.findViewById(R.id.thumbnailLayout);
            titleView = itemView.findViewById(R.id.tv_title);
            titleView.setTextColor(textColor);
            titleView.setTextSize(titleStyle.size);
            titleView.setTypeface(titleStyle.typeface);
            ConfigLoader.applyConfigToView(titleView);
            detailsView = itemView.findViewById(R.id.tv_details);
            detailsView.setTextColor(textColor);
            detailsView.setTypeface(detailsStyle.typeface);
            detailsView.setTextSize(detailsStyle.size);
            detailsView.setAlpha(0.75f);
            failedLayout = itemView.findViewById(R.id.layout_failed);
            retryButton = itemView.findViewById(R.id.retry_button);
            thumbnailView = itemView.findViewById(R.id.image);
            timber.log.Timber.d("__init: %s", new Object[]{thumbnailView});

            // Thumbnail height derives from the width of the default aspect ratio. For a width of
            // 400, tablets get 600 and phones 300. The margin is the theme edge margin on tablets
            // and half of it on phones, so 20 becomes 10.
            int width = PlistUtils.aspectRatioFor(null).resolveSize(1f, false).width;
            int height;
            int margin;
            if (App.instance.component.getPrefs().isTablet()) {
                height = (int) (width * 1.5);
                margin = this.margin;
            } else {
                height = (int) (width * .75);
                margin = this.margin / 2;
            }
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            // No left margin; top, right and bottom all get the chosen margin.
            lp.setMargins(0, margin, margin, margin);
            thumbnailLayout.setLayoutParams(lp);

            ((RoundRectLayout) thumbnailLayout).setAspectRatio(16f / 9f);
            // Tablets double the configured corner radius, so 8 becomes 16.
            if (cornerRounded) {
                int radius = App.instance.component.getPrefs().isTablet() ? cornerRadius * 2 : cornerRadius;
                ((RoundRectLayout) thumbnailLayout).setCornerRadius(radius);
            }
            if (contentBorderEnabled) {
                ((RoundRectLayout) thumbnailLayout).setBorder(borderColor, borderWidth);
            }
            ((RoundRectLayout) thumbnailLayout).setShadow(StyleUtils.withAlpha(shadowColor, shadowOpacity), shadowRadius);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            ViewUtils.addRippleForeground(deleteButton);
            playButton = itemView.findViewById(R.id.play);
            playButton.setImageResource(2131230842);
            progressBar = itemView.findViewById(R.id.progress);
            if (progressBar != null) {
                // The multiply colour zeroes the red, green and blue channels and the add colour
                // sets them to full, so the spinner draws white whatever its original tint.
                progressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0xFF000000, 0x00FFFFFF));
            }
            Context context = itemView.getContext();
            // Resolved once here, so each bind can build the expiry text without a resource
            // lookup.
            minutesLeftText = context.getString(R.string.minutes_left);
            lastDayText = context.getString(R.string.last_day);
            ViewUtils.addRippleForeground(thumbnailView);
        }

        /**
         * Update the holder with a {@link StoredContent} object
         *
         * @param download the object to display
         */
        void bindDownload(StoredContent download) {
            // Runs for recycled holders too, so everything shown here is set again for each
            // download instead of being left from the previous one.
            Video episode = download.getEpisode();
            int width = PlistUtils.aspectRatioFor(null).resolveSize(1f, false).width;
            int height;
            if (App.instance.component.getPrefs().isTablet()) {
                height = (int) (width * 1.5);
            } else {
                height = (int) (width * .75);
            }
            // The height is set again on the existing layout params for the tablet or phone size.
            // The aspect ratio then replaces the 16:9 set in the constructor with the one from the
            // episode's thumbnail format.
            final ViewGroup.LayoutParams lp = thumbnailLayout.getLayoutParams();
            lp.height = height;
            ((RoundRectLayout) thumbnailLayout).setAspectRatio(episode.getThumbnailFormat().getAspectRatio());
            this.titleView.setText(episode.getName());
            //set image
            this.imageLoader.load(
                    download.getEpisode().getThumbnailUrl(), this.thumbnailView,
                    R.drawable.cell_shadow_narrow_transparent);

            //onclick
            this.thumbnailView.setOnClickListener(new DeleteEpisodeClickListener(this, download));
            // Each bind installs new listeners that capture this holder and this download, so a
            // recycled row never acts on the download it showed before. The thumbnail listener set
            // just above is replaced again by the progress check below.
            this.deleteButton.setOnClickListener(new CancelDownloadClickListener(this, download));
            this.retryButton.setOnClickListener(new RemoveDownloadClickListener(this, download));

            // Details are up to three parts: duration, file size and expiry, with the first two
            // each ending in a line break. A zero value skips its part.
            long size = download.getBytesTotal();
            double duration = episode.getDuration();
            long addedTime = download.getTimestampAdded();

            String details = "";

            if (duration != 0) {
                // The duration is passed to formatElapsedTime as seconds, so 3725 gives (1:02:05)
                // on its own line.
                details += "(" + DateUtils.formatElapsedTime((long) duration) + ")\n";
            }
            if (size > 0) {
                details += Formatter.formatFileSize(this.detailsView.getContext(), size) + "\n";
            }
            if (addedTime > 0) {
                String date = "";
                // Expiry is the added time plus downloadLife seconds, in milliseconds. With 2 days
                // of life on a download added 47 hours ago, 1 hour remains; that is under 3 hours,
                // so it shows as 60 followed by minutesLeftText.
                long timeToDelete = TimeUnit.SECONDS.toMillis((long) downloadLife) + addedTime;
                long timeRemaining = timeToDelete - System.currentTimeMillis();
                // Under a day but 3 hours or more shows lastDayText. Under 3 hours shows the whole
                // minutes left. A negative time only logs and leaves the expiry empty.
                if (timeRemaining < TimeUnit.DAYS.toMillis(1)) {
                    if (timeRemaining < TimeUnit.HOURS.toMillis(3)) {
                        if (timeRemaining < 0) { // something is wrong
                            timber.log.Timber.d("refresh downloads", new Object[0]);
                        } else {
                            date = String.format(Locale.getDefault(), "%d %s",
                                    TimeUnit.MILLISECONDS.toMinutes(timeRemaining), minutesLeftText);
                        }
                    } else {
                        date = lastDayText;
                    }
                } else if ((TimeUnit.SECONDS.toMillis((long) downloadLife) / 1000) < 3000000) {
                    // Reached when a day or more remains. The lifetime is converted to
                    // milliseconds and back, so it is compared in whole seconds against 3,000,000,
                    // about 34.7 days; longer lifetimes show no date at all.
                    date = (String) DateFormat.format("MM/dd/yy", timeToDelete);
                }
                timber.log.Timber.d("expiredDate: %s", new Object[]{date});
                details += date;
            }
            this.detailsView.setText(details);

            // Under 100 percent the row shows the spinner, hides play and drops the thumbnail
            // click. At 100 the thumbnail opens the download through DownloadClickListener.
            int progress = download.getPercentCompleted();
            thumbnailView.setProgress(progress);
            thumbnailView.invalidate();
            if (progress < 100) {
                playButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                thumbnailView.setOnClickListener(null);
            } else {
                playButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                thumbnailView.setOnClickListener(new DownloadClickListener(this, download));
            }
            // A failed download shows its failure layout and hides the spinner whatever its
            // percentage. This runs after the progress check, so it overrides the spinner shown
            // there.
            if (download.getStatus() == DownloadStatus.FAILED) {
                failedLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else failedLayout.setVisibility(View.GONE);
            // Runs last, so any change it makes to the play button is not undone by the visibility
            // settings above.
            AdRequestManager.updatePlayButton(episode, this.playButton, false, false);
        }
    }
}
