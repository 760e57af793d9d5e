/*
 * Handles the server reply to adding content to an existing playlist. A true result pops the
 * activity's back stack, which closes the add-to-playlist screen, and a failed request is logged
 * and shown as a toast.
 */
package app.playlist;

import androidx.fragment.app.FragmentActivity;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.download.ui.ViewUtils;

import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.exception.DataRequestException;

import timber.log.Timber;

public final class AddToPlaylistCallback implements MessagesListener {
    public final PlaylistListFragment fragment;

    public AddToPlaylistCallback(PlaylistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(ResponseResult dataResponse) {
        try {
            // getOrThrow throws DataRequestException for a failed request, and control jumps to
            // the catch block.
            boolean value = ((BooleanContent) dataResponse.getOrThrow()).getValue();
            FragmentActivity activity = fragment.getActivity();
            if (value && activity != null && activity.getSupportFragmentManager() != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
            // The toast needs the activity, so it is shown only while the list fragment is still
            // added.
            if (fragment.isAdded()) {
                ViewUtils.showToast(fragment.getActivity(), e.getMessage(), 0);
            }
        }
    }
}
