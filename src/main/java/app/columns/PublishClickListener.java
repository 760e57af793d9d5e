package app.columns;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.upload.UploadPost;

import app.network.ApiCallbacks;
import app.network.ContentRequestService;

/**
 * Click listener for the post create button. The button will upload the post unless an
 * upload is already running.
 */
public final class PublishClickListener implements View.OnClickListener {
    public final ContentCreateFragment fragment;

    public PublishClickListener(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final UploadPost upload = fragment.buildUploadPost();

        // optionsEnabled acts as an in-flight flag; it is set before the request and cleared in
        // PostCreatedCallback, so repeated taps send one upload.
        if ((upload != null) && !fragment.optionsEnabled) {
            fragment.optionsEnabled = true;
            fragment.showProgress();

            final ApiCallbacks callbacks = App.instance.component.router;
            ((ContentRequestService) callbacks).createPost(upload, new PostCreatedCallback(fragment));
        }
    }
}
