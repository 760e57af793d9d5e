package com.prinorix.videorecording.trim;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.estrellatv.R;

import app.download.ui.ViewUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cuts a clip out of a video file: two bars pick the clip's start and end, and Trim copies that
 * part of every track into the destination file without re-encoding. The destination path comes
 * back in the result; a failed cut is reported and nothing is returned.
 */
public class VideoTrimActivity extends AppCompatActivity {

    public static final String KEY_ORIGIN_VIDEO_FILE = "key_origin_video_file";
    public static final String KEY_THUMBNAIL_PATH = "key_thumbnail_path";
    public static final String KEY_DEST_VIDEO_FILE = "key_dest_video_file";
    public static final String KEY_ORIENTATION = "key_orientation";

    /**
     * The longest clip, in milliseconds.
     */
    public static final int MAX_CLIP_MILLIS = 60_000;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public String originPath;
    public String destPath;
    public VideoView videoView;
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView rangeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra(KEY_ORIENTATION, 1) == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_trim);
        originPath = intent.getStringExtra(KEY_ORIGIN_VIDEO_FILE);
        destPath = intent.getStringExtra(KEY_DEST_VIDEO_FILE);
        videoView = findViewById(R.id.trim_video);
        startBar = findViewById(R.id.trim_start);
        endBar = findViewById(R.id.trim_end);
        rangeText = findViewById(R.id.trim_range);

        int duration = readDurationMillis(originPath);
        startBar.setMax(duration);
        endBar.setMax(duration);
        endBar.setProgress(Math.min(duration, MAX_CLIP_MILLIS));
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(rangeListener);
        endBar.setOnSeekBarChangeListener(rangeListener);
        showRange();
        findViewById(R.id.trim_button).setOnClickListener(view -> trim());
        videoView.setVideoPath(originPath);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void showRange() {
        rangeText.setText(String.format(Locale.US, "%s - %s", formatTime(startBar.getProgress()), formatTime(endBar.getProgress())));
    }

    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Cuts the chosen range on a worker thread; an empty range or one longer than MAX_CLIP_MILLIS
     * is refused.
     */
    public void trim() {
        final long startMs = startBar.getProgress();
        final long endMs = endBar.getProgress();
        if (endMs <= startMs || endMs - startMs > MAX_CLIP_MILLIS) {
            ViewUtils.showMessage(this, R.string.trim_invalid_range);
            return;
        }
        videoView.stopPlayback();
        executor.execute(() -> {
            boolean done = trimVideo(originPath, destPath, startMs * 1000L, endMs * 1000L);
            runOnUiThread(() -> {
                if (done) {
                    setResult(RESULT_OK, new Intent().putExtra(KEY_DEST_VIDEO_FILE, destPath));
                    finish();
                } else {
                    ViewUtils.showMessage(this, R.string.trim_failed);
                }
            });
        });
    }

    /**
     * The length of a video file in milliseconds, 0 when it cannot be read.
     */
    public static int readDurationMillis(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    /**
     * Copies the samples of every track from startUs (taken from the sync frame before it) up to
     * endUs into a new MP4 file, keeping their timing relative to the clip's start.
     */
    public static boolean trimVideo(String source, String dest, long startUs, long endUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(dest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            int bufferSize = 1 << 20;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            if (trackCount == 0) {
                return false;
            }
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = -1L;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            muxer.start();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                if (info.size < 0 || timeUs > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                info.presentationTimeUs = timeUs - firstUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return firstUs >= 0;
        } catch (IOException | RuntimeException e) {
            timber.log.Timber.e(e);
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // already failed above
                }
            }
        }
    }
}
