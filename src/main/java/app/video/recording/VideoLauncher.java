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

import f.j.c.b;

import app.playback.access.UserSession;
import app.analytics.FirebaseTracker;
import app.deeplink.Router;
import app.media.pipeline.payload.VideoPayload;
import app.ui.util.ViewUtils;

import j.a.k0.p2;
import j.a.k0.u1;

import java.util.ArrayList;
import java.util.List;

public class VideoLauncher {
    public ProgressDialog progressDialog = null;

    public VideoPayload task = null;

    public Host host;

    public VideoLauncher(Host host) {
        this.host = host;
    }

    public static void openRenditions(Context context, Video video)
    {
        // Non-premium users get a message and return before the null checks run.
        if(!UserSession.isPremium())
        {
            ViewUtils.showMessage(context, R.string.rendition_locked);
            return;
        }

        if(video == null || context == null)
        {
            return;
        }

        final List resultRenditions = video.getRenditions()
                .d(new ScaleFunction(context))
                .g(j.a.k0.d0.c());

        // Several usable renditions offer a choice; one or none launches directly with the first
        // format, falling back to lowercase "square".
        if(resultRenditions.size() > 1)
        {
            ViewUtils.showOptionsDialog(context, resultRenditions, new OptionalMapper(video), R.string.dialog_options_title);
        }
        else
        {
            Router.launch(new VideoPayload(video,
                    (String) video.getRenditions().c().f(Rendition::getFormat).j(VideoFormat.SQUARE.name().toLowerCase())));
        }
    }

    /**
     * Counts how many results are not granted; any denial shows a snackbar and the continuation
     * never runs.
     */
    public final void onPermissionResult(int[] results, Runnable continuation) {
        j.a.k0.q0 stream = i.c.y.a.b1(results);
        long denied = ((Long) ((j.a.k0.p0) ((j.a.k0.p0) stream).B(RecyclerMapper.INSTANCE)).q(new u1(p2.INT_VALUE))).longValue();

        if (denied == 0L) {
            t.a.a.d.a("Permissions granted", new Object[0]);
            continuation.run();
        } else {
            // The host must be an Activity whose layout has rootLayout, otherwise this cast or
            // lookup fails.
            ViewUtils.showSnackbar(((Activity) host).findViewById(R.id.rootLayout),
                    R.string.snack_bar_permission_camera);
            t.a.a.d.l("Permissions denied", new Object[0]);
        }
    }

    public final void requestPermissions(Activity activity, final Runnable continuation, final int requestCode) {
        ArrayList<String> requests = new ArrayList<>();

        // Only permissions not yet granted are requested; the result returns later under
        // requestCode.
        if (f.j.d.a.a(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requests.add(Manifest.permission.CAMERA);
        }

        if (f.j.d.a.a(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requests.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!requests.isEmpty()) {
            b.d(activity,
                    requests.toArray(new String[requests.size()]),
                    requestCode);
        } else {
            // With both already granted the continuation runs at once, without a permission round
            // trip.
            continuation.run();
        }
    }

    public final void openRendition() {
        VideoPayload current = task;
        if (current != null) {
            final String format = current.getFormat();

            // Launches only if a downloaded video exists for this id and the format check passes.
            Object found = j.a.t_2.h(task.getVideoId())
                    .b(DownloadedVideoLookup.INSTANCE)
                    .f(new NullCheck(format))
                    .a;

            if (found != null) {
                VideoPayload payload = (VideoPayload) found;
                // The host must be the main activity here for this cast to succeed.
                Context activity = (CODESMainActivity) host;
                ((FirebaseTracker) App.instance.component.getTracker()).logEvent(R.string.event_launch_rendition);
                activity.startActivity(new Intent(activity, RenditionActivity.class).putExtra("video", payload.getVideo())
                        .putExtra("format", payload.getFormat()));
            }
        }

        // Cleanup runs whether or not anything launched, leaving no pending task or dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        task = null;
    }

    public interface Host {
    }
}
