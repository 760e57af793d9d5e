/*
 * Appends one page of avatars returned by the server to the fragment's adapter, then decides
 * whether a footer for more pages is still needed and lets that footer request again. A request
 * error is logged and shown in an error dialog.
 */
package app.form;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.network.DataListener;
import app.network.DataResponse;
import app.util.UiUtils;

import java.util.List;

import timber.log.Timber;

public final class ProfileDataCallback implements DataListener {

    public final BaseProfileFragment fragment;

    public ProfileDataCallback(BaseProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(DataResponse avatarResult) {
        try {
            DataContent content = (DataContent) avatarResult.getOrThrow();
            int startIndex = content.getStartIndex();
            int loadedCount = fragment.nameAdapter.getAvatarCount();
            // A page whose start index lies below the loaded count is ignored; with 20 avatars
            // loaded, a page starting at 0 is dropped and one starting at 20 is appended.
            if (startIndex < loadedCount) {
                Timber.i("ignoring duplicate data response", new Object[0]);
            } else {
                List objects = content.getObjects();
                fragment.nameAdapter.avatars.addAll(objects);
                AvatarAdapter adapter = fragment.nameAdapter;
                // For example, 40 loaded of 45 in total keeps hasMore true, and 45 of 45 removes
                // the footer.
                adapter.hasMore = adapter.getAvatarCount() < content.getTotalResults();
                // Setting host again lets the next footer bind request the following page.
                adapter.host = fragment;
                fragment.nameAdapter.notifyDataSetChanged();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
            UiUtils.showErrorDialog(fragment.getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }

}
