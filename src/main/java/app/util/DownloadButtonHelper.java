package app.util;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;
import java.util.WeakHashMap;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.DownloadsManager;

/**
 * Binds a download check box to an episode: checked while the episode is downloaded or loading;
 * checking it starts the download and unchecking it removes the download.
 */
public final class DownloadButtonHelper {

    private static final Map<CompoundButton, Video> BOUND = new WeakHashMap<CompoundButton, Video>();

    public void bind(Context context, Video video, CheckBox button) {
        DownloadsManager downloads = App.instance.component.downloads;
        button.setOnCheckedChangeListener(null);
        BOUND.put(button, video);
        button.setChecked(downloads.isEpisodeDownloadedOrLoading(video.getPrimaryId()));
        button.setOnCheckedChangeListener(new DownloadToggle(downloads, video));
    }

    /**
     * Starts or removes the episode's download as the box is checked or unchecked.
     */
    static final class DownloadToggle implements CompoundButton.OnCheckedChangeListener {
        private final DownloadsManager downloads;
        private final Video video;

        DownloadToggle(DownloadsManager downloads, Video video) {
            this.downloads = downloads;
            this.video = video;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            if (checked) {
                downloads.startEpisodeDownload(video);
            } else {
                downloads.removeDownload(video, new DownloadStateListener(button, downloads, video));
            }
        }
    }

    /**
     * Puts the box back in line with the download list once a removal is done.
     */
    static final class DownloadStateListener implements com.prinorix.storage.DownloadsListener {
        private final CompoundButton button;
        private final DownloadsManager downloads;
        private final Video video;

        DownloadStateListener(CompoundButton button, DownloadsManager downloads, Video video) {
            this.button = button;
            this.downloads = downloads;
            this.video = video;
        }

        @Override
        public void onDownloadsUpdated() {
            button.post(new Runnable() {
                @Override
                public void run() {
                    if (BOUND.get(button) != video) {
                        return;
                    }
                    boolean present = downloads.isEpisodeDownloadedOrLoading(video.getPrimaryId());
                    if (button.isChecked() != present) {
                        button.setChecked(present);
                    }
                }
            });
        }
    }
}
