/*
 * Handles the server reply to a submitted form. It hides the progress indicator first, so the
 * indicator goes away on both success and failure. On success it shows a confirmation, pops the
 * form if the fragment is still attached, and for the "delete_account" form then routes to logout.
 * On a request error it logs the error and passes it to the fragment's login-error handling.
 */
package app.form;

import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.deeplink.Router;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.download.ui.ViewUtils;

import timber.log.Timber;

public final class AccountDeleteCallback implements MessagesListener {
    public final AbstractFormFragment fragment;

    public AccountDeleteCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.network.MessagesListener
    public final void onResponse(ResponseResult responseResult) {
        this.fragment.hideProgress();
        // Records whether the delete-account branch ran, so logout routing happens only on success
        // and only after the form is popped.
        boolean z = false;
        try {
            responseResult.getOrThrow();
            String formName = this.fragment.formName;
            // The name is matched ignoring case, so "DELETE_ACCOUNT" also leads to logout; any
            // other form name gets the generic success message.
            if (formName != null && "delete_account".equalsIgnoreCase(formName)) {
                ViewUtils.showMessage(this.fragment.getActivity(), R.string.delete_account_confirmation);
                z = true;
            } else {
                ViewUtils.showMessage(this.fragment.getActivity(), R.string.success);
            }
            if (this.fragment.isAdded()) {
                this.fragment.popBackStack();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
            this.fragment.handleLoginError(e);
        }
        if (z) {
            Router.routeNav("logout");
        }
    }
}
