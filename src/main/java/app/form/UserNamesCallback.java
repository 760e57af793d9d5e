/*
 * Handles the server's list of possible name parts. It closes any progress dialog, then
 * capitalizes and sorts the first, middle and last names. Each sorted list is stored on the
 * fragment and loaded into its wheel. It then loads the current user, so that user's name can be
 * selected among the new options. A failed request is logged and shown in an error dialog.
 */
package app.form;

import android.app.ProgressDialog;

import com.prinorix.network.content.UserNamesContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.util.UiUtils;

import timber.log.Timber;

public final class UserNamesCallback implements MessagesListener {

    public final BaseProfileFragment fragment;

    public UserNamesCallback(BaseProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ResponseResult response) {
        ProgressDialog dialog = fragment.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            fragment.progressDialog = null;
        }
        try {
            UserNamesContent content = (UserNamesContent) response.getOrThrow();
            // Each sorted array is saved on the fragment before it fills wheel 0, 1 or 2, so
            // setNamePartSelected can later binary-search the same sorted values.
            fragment.setNameOptions(0, fragment.firstNameParts = fragment.capitalizeAndSort(content.getFirstNames()));
            fragment.setNameOptions(1, fragment.secondNameParts = fragment.capitalizeAndSort(content.getMiddleNames()));
            fragment.setNameOptions(2, fragment.thirdNameParts = fragment.capitalizeAndSort(content.getLastNames()));
            // Runs after all three wheels are filled, so the current user's name parts can be
            // found in them.
            fragment.loadCurrentUser();
        } catch (DataRequestException e) {
            Timber.e(e);
            UiUtils.showErrorDialog(fragment.getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }

}
