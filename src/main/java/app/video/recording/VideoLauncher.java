/*
 * Starts video features from a host screen. openRenditions checks for a premium user, maps a
 * video's renditions to options, and either shows a picker or routes straight to a single format.
 * requestPermissions asks only for the camera and microphone permissions that are missing and
 * otherwise runs the continuation at once; onPermissionResult runs it once the results show no
 * denial. openRendition consumes the pending task, looks up the downloaded video for its id and
 * opens the rendition screen, then clears the task and the progress dialog.
 */
package app.video.recording;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.prinorix.app.App;
import com.prinorix.entity.Rendition;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.videorecording.ui.RenditionActivity;
import com.estrellatv.R;

import androidx.core.app.ActivityCompat;

import app.playback.access.UserSession;
import app.analytics.FirebaseTracker;
import app.deeplink.Router;
import app.media.pipeline.payload.VideoPayload;
import app.download.ui.ViewUtils;


import java.util.ArrayList;
import java.util.List;

public class VideoLauncher {
    /**
     * Dismissed and cleared by openRendition.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Pending rendition request. openRendition reads it and then resets it to null, whether or not
     * a video was found.
     */
    public VideoPayload task = null;

    public Host host;

    public VideoLauncher(Host host) {
        this.host = host;
    }

    public static void openRenditions(Context context, Video video)
    {
        // The premium check comes before the null checks, so a non-premium user gets the locked
        // message even for a null video.
        if(!UserSession.isPremium())
        {
            ViewUtils.showMessage(context, R.string.rendition_locked);
            return;
        }

        if(video == null || context == null)
        {
            return;
        }

        final List resultRenditions = (List) video.getRenditions()
                .map(new RenditionMapper(context))
                .collect(java8.util.stream.Collectors.toList());

        // With two or more options the user picks one. With one or none, routing uses the first
        // rendition's format, or "square" when the video has no renditions.
        if(resultRenditions.size() > 1)
        {
            ViewUtils.showOptionsDialog(context, resultRenditions, new VideoRenditionHandler(video), R.string.dialog_options_title);
        }
        else
        {
            Router.routeRoutable(new VideoPayload(video,
                    video.getRenditions().findFirst().map(Rendition::getFormat).orElse(VideoFormat.SQUARE.name().toLowerCase())));
        }
    }

    public final void onPermissionResult(int[] results, Runnable continuation) {
        java8.util.stream.IntStream stream = java8.util.J8Arrays.stream(results);
        // Each result matched by MissingIndexPredicate counts toward denied.
        long denied = stream.filter(MissingIndexPredicate.instance).count();

        // An empty results array is treated as not granted, which Android reports when the request
        // is interrupted.
        if (denied == 0L && results.length > 0) {
            timber.log.Timber.d("Permissions granted", new Object[0]);
            continuation.run();
        } else {
            // The host is cast to Activity and must contain a rootLayout view for the snackbar.
            ViewUtils.showSnackbar(((Activity) host).findViewById(R.id.rootLayout),
                    R.string.snack_bar_permission_camera);
            timber.log.Timber.w("Permissions denied", new Object[0]);
        }
    }

    public final void requestPermissions(Activity activity, final Runnable continuation, final int requestCode) {
        ArrayList<String> requests = new ArrayList<>();

        // A permission is added only if it is not yet granted; for example, with the camera
        // granted and the microphone not, only RECORD_AUDIO is requested.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requests.add(Manifest.permission.CAMERA);
        }

        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requests.add(Manifest.permission.RECORD_AUDIO);
        }

        // When nothing is missing, the continuation runs immediately. Otherwise it is not run
        // here, but only later if onPermissionResult is called with it.
        if (!requests.isEmpty()) {
            ActivityCompat.requestPermissions(activity,
                    requests.toArray(new String[requests.size()]),
                    requestCode);
        } else {
            continuation.run();
        }
    }

    public final void openRendition() {
        VideoPayload current = task;
        if (current != null) {
            final String format = current.getFormat();

            // The result is null when the id is null, when no download is found, or when the
            // mapper yields nothing; in those cases no screen opens.
            Object found = java8.util.Optional.ofNullable(task.getVideoId())
                    .flatMap(DownloadedVideoLookup.INSTANCE)
                    .map(new VideoItemMapper(format))
                    .orElse(null);

            if (found != null) {
                VideoPayload payload = (VideoPayload) found;
                // The host is cast to the main activity, which starts the rendition screen.
                Context activity = (CODESMainActivity) host;
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_launch_rendition);
                // The rendition screen receives the payload's video and format as the extras
                // "video" and "format".
                activity.startActivity(new Intent(activity, RenditionActivity.class).putExtra("video", payload.getVideo())
                        .putExtra("format", payload.getFormat()));
            }
        }

        // This cleanup runs even when no task was pending or no video was found.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        task = null;
    }

    public interface Host {
    }
}
