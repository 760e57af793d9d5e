package app.video.recording;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prinorix.entity.VideoPart;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.estrellatv.R;

import app.video.preview.ActionClickListener;
import app.video.preview.AudioRecorder;
import app.video.preview.PreviewController;
import app.video.preview.VideoRecorder;
import app.video.preview.source.PreviewDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The camera screen for recording a video in parts. Each tap on the record button starts or ends
 * a part; a timer shows the recorded time against the maximum, and reaching it stops the
 * recording. The switch button (shown when the device has more than one camera) swaps cameras, and
 * Done opens the recorded parts in the preview screen to post them. Leaving with recorded parts
 * asks first.
 */
public class RecordingActivity extends AppCompatActivity {

    /**
     * Longest recording, in milliseconds.
     */
    public static final int MAX_DURATION_MILLIS = 60_000;
    public static final long TICK_MILLIS = 100L;

    public final List<VideoPart> recordedParts = new ArrayList<>();
    public final Owner owner = new Owner(this);
    public final RecordingTimer timer = new RecordingTimer(this);
    public int maxDuration = MAX_DURATION_MILLIS;
    public boolean frontCamera;

    public ProgressDialog loadingDialog;
    public PreviewController previewPresenter;
    public PreviewDataSource source;
    public VideoRecorder recorder;
    public AudioRecorder audioRecorder;
    public View previewButton;
    public View recordButton;
    public View doneButton;
    public TextView timeText;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        previewButton = findViewById(R.id.recording_switch_camera);
        recordButton = findViewById(R.id.recording_record);
        doneButton = findViewById(R.id.recording_done);
        timeText = findViewById(R.id.recording_time);
        progressBar = findViewById(R.id.recording_progress);
        progressBar.setMax(maxDuration);
        timeText.setText(formatDuration(0));
        doneButton.setEnabled(false);

        previewPresenter = new PreviewController();
        recorder = new VideoRecorder(new RecordingCallback(owner));
        audioRecorder = new AudioRecorder();
        String directory = app.media.util.VideoOutputDirectory.get();
        recordButton.setOnClickListener(new ActionClickListener(recorder, directory != null ? new File(directory) : getCacheDir()));
        previewButton.setOnClickListener(view -> switchCamera());
        doneButton.setOnClickListener(view -> openPreview());
        openSource();
    }

    @Override
    protected void onPause() {
        stopRecording();
        super.onPause();
    }

    /**
     * Opens the current camera at the size of the square recording format; the answer arrives in
     * PreviewSizeCallback.
     */
    public void openSource() {
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading), true);
        source = new PreviewDataSource(frontCamera);
        source.open(VideoFormat.SQUARE.size.width, VideoFormat.SQUARE.size.height, new PreviewSizeCallback(this));
    }

    public void switchCamera() {
        stopRecording();
        frontCamera = !frontCamera;
        openSource();
    }

    /**
     * The front camera's picture is mirrored and turned.
     */
    public boolean isReversed() {
        return frontCamera;
    }

    public int getDisplayOrientation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    public long getRecordedDuration() {
        long total = 0L;
        for (VideoPart part : recordedParts) {
            total += part.duration;
        }
        return total;
    }

    /**
     * Milliseconds as minutes and two-digit seconds, for example 42000 gives "0:42".
     */
    public String formatDuration(long millis) {
        long seconds = millis / 1000L;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public void stopRecording() {
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }

    /**
     * A part was saved: the time shows the whole recording, Done is offered, and at the maximum
     * the parts go straight to the preview.
     */
    public void onPartRecorded() {
        long recorded = getRecordedDuration();
        timeText.setText(formatDuration(Math.min(recorded, maxDuration)));
        progressBar.setProgress((int) Math.min(recorded, maxDuration));
        doneButton.setEnabled(!recordedParts.isEmpty());
        if (recorded >= maxDuration) {
            openPreview();
        }
    }

    public void openPreview() {
        if (recordedParts.isEmpty()) {
            return;
        }
        ArrayList<String> files = new ArrayList<>();
        for (VideoPart part : recordedParts) {
            files.add(part.file);
        }
        startActivity(new Intent(this, VideoPreviewActivity.class)
                .putStringArrayListExtra(VideoPreviewActivity.EXTRA_VIDEO_PARTS, files)
                .putExtra(VideoPreviewActivity.EXTRA_FORMAT, VideoFormat.SQUARE.name().toLowerCase()));
        finish();
    }

    /**
     * With recorded parts, leaving must be confirmed; the record button waits meanwhile.
     */
    @Override
    public void onBackPressed() {
        stopRecording();
        if (recordedParts.isEmpty()) {
            super.onBackPressed();
            return;
        }
        recordButton.setEnabled(false);
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.exit, new ExitClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .setCancelable(false)
                .show();
    }

    public void onExitCancelled() {
        recordButton.setEnabled(true);
    }

    /**
     * Hands the screen to the recorder's callbacks.
     */
    public static final class Owner {
        public final RecordingActivity screen;

        public Owner(RecordingActivity screen) {
            this.screen = screen;
        }
    }

    /**
     * Ticks every TICK_MILLIS while a part records: the time and progress show the earlier parts
     * (startOffset) plus this part, and the maximum stops the recording.
     */
    public static final class RecordingTimer {
        public final RecordingActivity screen;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public long startOffset;
        public long startTime;

        public final Runnable tick = new Runnable() {
            @Override
            public void run() {
                long elapsed = startOffset + System.currentTimeMillis() - startTime;
                if (elapsed >= screen.maxDuration) {
                    handler.post(new MaxDurationRunnable(screen));
                    return;
                }
                screen.timeText.setText(screen.formatDuration(elapsed));
                screen.progressBar.setProgress((int) elapsed);
                handler.postDelayed(this, TICK_MILLIS);
            }
        };

        public RecordingTimer(RecordingActivity screen) {
            this.screen = screen;
        }
    }
}
