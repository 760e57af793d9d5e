/*
 * Submit button handler for the post preview. It does nothing without a post. It sets submitting
 * before sending, so repeated taps are ignored until PostCreatedCallback clears the flag.
 */
package app.profile.ui;

import android.view.View;

import com.prinorix.app.App;

import app.network.ContentRequestService;

final class PostSubmitClickListener implements View.OnClickListener {
    private final PreviewPostFragment fragment;

    PostSubmitClickListener(PreviewPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.post != null && !fragment.submitting) {
            fragment.submitting = true;
            fragment.showProgress();

            ((ContentRequestService) App.instance.component.router).createPost(fragment.post, new PostCreatedCallback(fragment));
        }
    }
}
