package com.prinorix.videorecording.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.prinorix.app.App;
import com.prinorix.entity.gallery.MediaItem;
import com.prinorix.entity.upload.UploadPost;
import com.prinorix.network.content.PermissionCheckContent;
import com.prinorix.videorecording.trim.VideoTrimActivity;
import com.estrellatv.R;

import app.config.RequestSpec;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.video.recording.CloseClickListener;
import app.video.recording.ParentEmailDialogListener;
import app.video.recording.PermissionCheckCallback;
import app.video.recording.PreviewStartRunnable;
import app.video.recording.UploadSuccessCallback;
import app.video.recording.WhitespaceFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a recorded or clipped video before it is posted. Posting first asks the server whether the
 * user may post videos: if so the video is uploaded as a video post with the typed caption, if not
 * the permission form asks for a parent's email so that a parent can approve. Closing asks first.
 */
public class VideoPreviewActivity extends AppCompatActivity {

    public static final String EXTRA_VIDEO_PARTS = "video_parts";
    public static final String EXTRA_FORMAT = "format";

    /**
     * The permission form that decides whether videos may be posted.
     */
    public static final String POST_PERMISSION_FORM = "video_post";

    public final InputFilter noWhitespaceFilter = WhitespaceFilter.INSTANCE;
    public List<String> parts = new ArrayList<>();
    public String format;
    public VideoView videoView;
    public EditText captionInput;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public boolean isPosting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        List<String> files = getIntent().getStringArrayListExtra(EXTRA_VIDEO_PARTS);
        if (files != null) {
            parts = files;
        }
        format = getIntent().getStringExtra(EXTRA_FORMAT);
        videoView = findViewById(R.id.preview_video);
        captionInput = findViewById(R.id.preview_caption);
        progressBar = findViewById(R.id.preview_progress);
        findViewById(R.id.preview_post).setOnClickListener(view -> checkPostPermission());
        findViewById(R.id.preview_close).setOnClickListener(view -> confirmClose());
        videoView.post(new PreviewStartRunnable(this));
    }

    /**
     * Plays the first part from the start.
     */
    public void startPreview() {
        if (!parts.isEmpty()) {
            videoView.setVideoPath(parts.get(0));
            videoView.start();
        }
    }

    public void confirmClose() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.exit, new CloseClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Asks the server whether the user may post; PermissionCheckCallback then posts or shows the
     * form. Nothing is asked while a post is under way.
     */
    public void checkPostPermission() {
        if (isPosting || parts.isEmpty()) {
            return;
        }
        ContentRequestService service = App.instance.component.router;
        RequestSpec spec = service.requestFactory.createSpec("form_get_handler");
        ApiRequest request = service.requestExecutor.newRequest(spec);
        request.params.put("form", POST_PERMISSION_FORM);
        service.dispatchRequest("form_get_handler", request,
                new ContentCallback<>(PermissionCheckContent.class, new PermissionCheckCallback(this), spec));
    }

    /**
     * Uploads the first part as a video post, with the caption as its text and the clip's length.
     */
    public void postVideo() {
        isPosting = true;
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true);
        String file = parts.get(0);
        MediaItem item = new MediaItem(true);
        item.setFileUri(file);
        item.setDurationMillis(VideoTrimActivity.readDurationMillis(file));
        String caption = captionInput.getText().toString();
        UploadPost post = new UploadPost(caption, "video", null, null, null, Collections.singletonList(item));
        ((ContentRequestService) App.instance.component.router).createPost(post, new UploadSuccessCallback(this));
    }


    /**
     * Posting needs a parent's approval: the user is asked for the parent's email address.
     */
    public void showPermissionForm(PermissionCheckContent.Form form) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.parent_approval_needed)
                .setPositiveButton(R.string._continue, new ParentEmailDialogListener(this, form))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
