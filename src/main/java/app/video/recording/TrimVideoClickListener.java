/*
 * Opens the trim screen for a recorded video when a dialog button is pressed. It passes the
 * source, thumbnail, a new destination path and an orientation flag, and waits for the result
 * under request code 12.
 */
package app.video.recording;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.videorecording.trim.VideoTrimActivity;
import com.prinorix.videorecording.ui.RenditionActivity;

import java.io.File;

public final class TrimVideoClickListener implements DialogInterface.OnClickListener {

    public final RenditionActivity activity;
    public final String videoPath;
    public final String thumbnailPath;

    public TrimVideoClickListener(RenditionActivity activity, String videoPath, String thumbnailPath) {
        this.activity = activity;
        this.videoPath = videoPath;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The millisecond timestamp keeps each trim output distinct in the output directory,
        // unless two clicks fall in the same millisecond.
        String destPath = app.media.util.VideoOutputDirectory.get() + File.separator + System.currentTimeMillis() + ".mp4";
        // Yields 1 for any orientation other than landscape, including undefined, and 0 for
        // landscape.
        int orientation = activity.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        // destPath always contains the separator and ".mp4", so only the videoPath check can fail
        // here. Both checks throw out of the click handler instead of showing a message.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(destPath)) {
            throw new IllegalArgumentException("Video path is empty or null");
        }
        if (!new File(videoPath).exists()) {
            throw new IllegalArgumentException("Video file does not exits");
        }
        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra("key_origin_video_file", videoPath);
        intent.putExtra("key_thumbnail_path", thumbnailPath);
        intent.putExtra("key_dest_video_file", destPath);
        intent.putExtra("key_orientation", orientation);
        // The activity must handle request code 12 in onActivityResult to receive the trimmed
        // file.
        activity.startActivityForResult(intent, 12);
    }
}
