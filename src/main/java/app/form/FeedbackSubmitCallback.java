/*
 * Handles the reply to a feedback form. It hides progress first, then on success thanks the user
 * and pops the form if the fragment is still attached.
 */
package app.form;

import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.download.ui.ViewUtils;

import timber.log.Timber;

public final class FeedbackSubmitCallback implements MessagesListener {
    public final AbstractFormFragment fragment;

    public FeedbackSubmitCallback(AbstractFormFragment abstractFormFragment) {
        this.fragment = abstractFormFragment;
    }

    @Override // app.network.MessagesListener
    public final void onResponse(ResponseResult responseResult) {
        AbstractFormFragment fragment = this.fragment;
        fragment.hideProgress();
        try {
            responseResult.getOrThrow();
            ViewUtils.showMessage(fragment.getActivity(), R.string.thank_you_feedback);
            if (fragment.isAdded()) {
                fragment.popBackStack();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
