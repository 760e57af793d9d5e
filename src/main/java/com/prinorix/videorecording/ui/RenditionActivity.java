package com.prinorix.videorecording.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.download.ui.ViewUtils;
import app.playback.ConfigLoader;
import app.video.recording.PlayerController;
import app.video.recording.RenditionContextMapper;
import app.video.recording.TrimVideoClickListener;

import java.util.ArrayList;

/**
 * Plays a downloaded video so that the user can make their own clip of it in the chosen format.
 * When the video ends, or the clip button is tapped, the user is offered to trim a clip; the
 * trimmed clip (request code 12) goes to the preview screen to be posted.
 */
public class RenditionActivity extends AppCompatActivity implements PlayerController.PlayerHost {

    public static final int REQUEST_TRIM = 12;

    public Video video;
    public String format;
    public PlayerView playerView;
    public PlayerController playerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendition);
        video = (Video) getIntent().getSerializableExtra("video");
        format = getIntent().getStringExtra("format");
        View root = findViewById(R.id.rendition_root);
        String background = (String) ConfigLoader.observeSettings().map(new RenditionContextMapper(this)).orElse(null);
        if (background != null) {
            ViewUtils.setBackgroundFromString(this, root, background);
        }
        playerView = findViewById(R.id.rendition_player);
        findViewById(R.id.rendition_clip).setOnClickListener(view -> offerTrim());
        playerController = new PlayerController(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (video != null) {
            playerController.setupPlayer();
        }
    }

    @Override
    protected void onStop() {
        playerController.releasePlayer();
        super.onStop();
    }

    /**
     * Offers to trim a clip from the downloaded file.
     */
    public void offerTrim() {
        if (video == null || isFinishing()) {
            return;
        }
        String videoPath = Uri.parse(video.getPlaybackUrl()).getPath();
        new AlertDialog.Builder(this)
                .setMessage(R.string.rendition_trim_prompt)
                .setPositiveButton(R.string.rendition, new TrimVideoClickListener(this, videoPath, video.getThumbnailUrl()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRIM && resultCode == RESULT_OK && data != null) {
            ArrayList<String> parts = new ArrayList<>();
            parts.add(data.getStringExtra(com.prinorix.videorecording.trim.VideoTrimActivity.KEY_DEST_VIDEO_FILE));
            startActivity(new Intent(this, VideoPreviewActivity.class)
                    .putStringArrayListExtra(VideoPreviewActivity.EXTRA_VIDEO_PARTS, parts)
                    .putExtra(VideoPreviewActivity.EXTRA_FORMAT, format));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Video getVideo() {
        return video;
    }

    @Override
    public void onVideoEnded() {
        offerTrim();
    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }
}
