/*
 * Handles a user ticking or unticking the download check box for one video. A tick is checked in
 * turn for login, the download limit and premium status. If more than one item can be offered, it
 * shows a menu of per-item actions; otherwise it starts the download at once. Unticking removes
 * the download. Each time the code resets the box itself, it sets the binder's suppressListener
 * flag around setChecked, so this listener ignores its own change.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.defines.AssociationType;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.media.LabeledValue;
import app.playback.access.UserSession;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final DownloadCheckBoxBinder item;
    /**
     * The box state captured when the listener was built; it is put back when the user turns out
     * not to be logged in.
     */
    public final boolean wasChecked;
    public final Video video;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DownloadCheckBoxBinder binder = this.item;
        boolean previousState = this.wasChecked;
        Context ctx = this.context;
        Video currentVideo = this.video;
        boolean uncheckAfter = false;
        // Does nothing while the binder is resetting the box itself, or when there is no downloads
        // component.
        if (!binder.suppressListener && App.instance.component.downloads != null) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_download);
            // An empty auth token counts as logged out: the box is restored quietly and a login
            // prompt is shown, with the download event id for tracking.
            if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                binder.suppressListener = true;
                compoundButton.setChecked(previousState);
                binder.suppressListener = false;
                ViewUtils.showLoginDialog(ctx, R.string.download_notloggedin_description, R.string.event_download, new LoginClickListener(R.string.event_download));
            } else if (compoundButton.isChecked()) {
                // binder.value acts as the cap on downloaded episodes; e.g. with value 5 and 5
                // already downloaded, 5 > 5 fails and the max-reached branch runs.
                if (binder.value > App.instance.component.downloads.getDownloadedEpisodes().size()) {
                    if (UserSession.isPremium()) {
                        // Receives the option the user picks in the dialog built below.
                        EpisodeDownloadConsumer episodeDownloadConsumer = new EpisodeDownloadConsumer(binder, ctx);
                        ArrayList options = new ArrayList();
                        ArrayList contents = new ArrayList();
                        // The video goes first and its associations follow, so the video's own
                        // option heads the menu.
                        contents.add(currentVideo);
                        contents.addAll(currentVideo.getAssociations());
                        Iterator it = contents.iterator();
                        while (it.hasNext()) {
                            CODESContentObject contentObject = (CODESContentObject) it.next();
                            // Items already downloaded or still loading are offered for removal;
                            // all others are offered for download.
                            String action = App.instance.component.downloads.isEpisodeDownloadedOrLoading(contentObject.getPrimaryId()) ? ctx.getString(R.string.remove) : ctx.getString(R.string.download);
                            String suffix = null;
                            String associationType = contentObject.getAssociationType();
                            // An association type with no download suffix (-1) leaves the item out
                            // of the menu, while an object with no association type gets the
                            // generic video suffix.
                            if (associationType != null) {
                                int associationDownloadSuffix = AssociationType.getDownloadSuffix(associationType);
                                if (associationDownloadSuffix != -1) {
                                    suffix = ctx.getString(associationDownloadSuffix);
                                }
                            } else {
                                suffix = ctx.getString(R.string.video);
                            }
                            if (suffix != null) {
                                // The label is the action and the suffix joined by one space, and
                                // it is paired with the object cast to Video.
                                options.add(new LabeledValue(String.format("%s %s", action, suffix), (Video) contentObject));
                            }
                        }
                        // The menu is shown only when at least two items qualify. The extra
                        // open-downloads entry carries no video, and the box is cleared afterwards
                        // because the choice is made in the dialog.
                        if (options.size() > 1) {
                            options.add(new LabeledValue(ctx.getString(R.string.open_downloads), null));
                            ViewUtils.showOptionsDialog(ctx, options, new VideoEventForwarder(episodeDownloadConsumer), R.string.dialog_options_title);
                            uncheckAfter = true;
                        } else {
                            // With one item or none, the main video is downloaded directly and a
                            // dialog offers to open the downloads screen.
                            App.instance.component.downloads.startEpisodeDownload(currentVideo);
                            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(R.string.event_download_alert, "Alert", "Ok");
                            ViewUtils.showConfirmDialog((Activity) ctx, R.string.download_adding_title, R.string.download_adding_description, R.string.ok, null, R.string.open_downloads, OpenDownloadsClickListener.instance);
                        }
                    } else {
                        // Non-premium users get the box cleared and an explanation; the return
                        // skips the final uncheck step.
                        binder.suppressListener = true;
                        compoundButton.setChecked(false);
                        binder.suppressListener = false;
                        ViewUtils.showPositiveNegativeDialog(ctx, R.string.not_premium_title, R.string.download_premiumonly_description);
                        return;
                    }
                } else {
                    // The limit is reached, so the tick is undone, the alert is tracked and the
                    // user is told; the return skips the final step.
                    binder.suppressListener = true;
                    compoundButton.setChecked(false);
                    binder.suppressListener = false;
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(R.string.event_download_alert, "Alert", "Max Video Reached");
                    ViewUtils.showPositiveNegativeDialog(ctx, R.string.download_maxtoons_title, R.string.download_maxtoons_description);
                    return;
                }
            } else {
                // An untick removes this video's download with a listener that reports nothing
                // back.
                App.instance.component.downloads.removeDownload(currentVideo, SilentDownloadsListener.instance);
            }
            // Only the menu path sets this, so the box shows ticked only while the dialog is being
            // opened.
            if (uncheckAfter) {
                binder.suppressListener = true;
                compoundButton.setChecked(false);
                binder.suppressListener = false;
            }
        }
    }

    public DownloadCheckListener(DownloadCheckBoxBinder binder, boolean previousState, Context ctx, Video currentVideo) {
        this.item = binder;
        this.wasChecked = previousState;
        this.context = ctx;
        this.video = currentVideo;
    }
}
