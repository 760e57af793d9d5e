/*
 * Handles a permission-check reply. It hides progress, stores the returned form token and, when
 * rows are present, replaces the form's rows with them. The form is then rebuilt, but only if the
 * fragment's view already exists.
 */
package app.form;

import android.view.View;

import com.prinorix.network.content.PermissionCheckContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;

import timber.log.Timber;

public final class PermissionCheckCallback implements MessagesListener {
    public final AbstractFormFragment fragment;

    public PermissionCheckCallback(AbstractFormFragment abstractFormFragment) {
        this.fragment = abstractFormFragment;
    }

    @Override // app.network.MessagesListener
    public final void onResponse(ResponseResult responseResult) {
        AbstractFormFragment fragment = this.fragment;
        fragment.hideProgress();
        try {
            PermissionCheckContent content = (PermissionCheckContent) responseResult.getOrThrow();
            if (content != null && content.getForm() != null) {
                fragment.token = content.getForm().getToken();
                if (content.getForm().getRows() != null) {
                    fragment.formData.setRows(content.getForm().getRows());
                }
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
        // Building waits for a created view; a reply that arrives earlier only updates the form
        // data.
        if (fragment.viewCreated) {
            View view = fragment.getView();
            if (view != null) {
                fragment.buildForm(view);
            }
        }
    }
}
