/*
 * Handles a Video chosen for download. A null video opens the downloads screen. A video that is
 * already downloaded or downloading is removed, and its updates go to a listener that does
 * nothing. Any other video starts downloading, an analytics event is logged, and a dialog with a
 * button that opens the downloads screen is shown.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.deeplink.Router;

public final class EpisodeDownloadConsumer implements java8.util.function.Consumer {

    public final DownloadCheckBoxBinder binder;
    public final Context context;

    public EpisodeDownloadConsumer(DownloadCheckBoxBinder binder, Context context) {
        this.binder = binder;
        // The context must be an Activity, since the dialog branch casts it to one.
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        Video video = (Video) o;
        if (video == null) {
            Router.routeNav("downloads");
        } else if (App.instance.component.downloads.isEpisodeDownloadedOrLoading(video.getPrimaryId())) {
            App.instance.component.downloads.removeDownload(video, IdleDownloadsListener.instance);
        } else {
            App.instance.component.downloads.startEpisodeDownload(video);
            // show alert with CTA to downloads
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(R.string.event_download_alert, "Alert", "Ok");
            // The OK button has no listener and only closes the dialog. The second button routes
            // to "downloads".
            ViewUtils.showConfirmDialog(
                    (Activity) context,
                    R.string.download_adding_title,
                    R.string.download_adding_description,
                    R.string.ok,
                    null,
                    R.string.open_downloads,
                    OpenDownloadsClickListener.instance);
        }
    }

}
