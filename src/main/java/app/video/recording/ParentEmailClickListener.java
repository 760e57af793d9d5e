/*
 * Handles the dialog button that submits a parent's email. The address is checked against
 * Android's email pattern and saved in preferences. When a permission form is present, the address
 * is posted with the form's name and token to the form_post_handler endpoint, and
 * ApprovalEmailCallback receives the reply. An invalid address only shows a prompt, without
 * dismissing the dialog or saving anything. A missing form shows an unavailable-feature message.
 */
package app.video.recording;

import android.content.DialogInterface;
import android.util.Patterns;
import android.widget.EditText;

import com.prinorix.app.App;
import com.prinorix.network.content.PermissionCheckContent;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.estrellatv.R;

import app.config.RequestSpec;
import app.media.PreferencesHelper;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.download.ui.ViewUtils;

public final class ParentEmailClickListener implements DialogInterface.OnClickListener {

    public final VideoPreviewActivity activity;

    public final EditText emailInput;

    public final PermissionCheckContent.Form form;

    public ParentEmailClickListener(VideoPreviewActivity activity, EditText emailInput, PermissionCheckContent.Form form) {
        this.activity = activity;
        this.emailInput = emailInput;
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email = emailInput.getText().toString();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            dialog.dismiss();
            // Saved before the form check, so the address is kept even when no request is sent.
            PreferencesHelper.putString("parentsEmailAddress", email);
            if (form != null) {
                ContentRequestService service = App.instance.component.router;
                String name = form.getName();
                String token = form.getToken();
                ApprovalEmailCallback callback = new ApprovalEmailCallback(activity);
                ContentRequestService requestService = service;
                // The same key names both the spec and the dispatched request. The callback is
                // given PermissionCheckContent.class and this spec.
                RequestSpec spec = requestService.requestFactory.createSpec("form_post_handler");
                ApiRequest request = requestService.requestExecutor.newRequest(spec);
                // String.valueOf turns a null token or name into the text "null" instead of
                // failing.
                request.params.put("email", String.valueOf(email));
                request.params.put("token", String.valueOf(token));
                request.params.put("form", String.valueOf(name));
                requestService.dispatchRequest("form_post_handler", request,
                        new ContentCallback<>(PermissionCheckContent.class, callback, spec));
            } else {
                ViewUtils.showMessage(activity, R.string.unavailable_feature);
            }
        } else {
            ViewUtils.showMessage(activity, R.string.register_valid_email);
        }
    }
}
