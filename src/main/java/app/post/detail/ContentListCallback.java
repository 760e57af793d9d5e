/*
 * Handles the slider's content list response. A non-empty list is padded at both ends with copies
 * of its opposite ends and handed to the fragment. Controls are then hidden only when the adapter
 * is missing or empty. An empty list or a failed request hides the controls.
 */
package app.post.detail;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.config.ContentSection;
import app.network.DataListener;
import app.network.DataResponse;
import app.ui.actions.SliderPagerAdapter;

import java.util.List;

import timber.log.Timber;

public final class ContentListCallback implements DataListener {
    public final SliderFragment fragment;

    public ContentListCallback(final SliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final DataResponse response) {
        try {
            // Hidden first so the spinner goes away on every outcome, including a failed request.
            fragment.hideProgress();

            final List objects = ((DataContent) response.getOrThrow()).getObjects();

            if (objects.size() > 0) {
                final Object listFirst = java8.util.Optional.ofNullable(null).orElse(null);

                if (listFirst != null) {
                    objects.add(0, (CODESContentObject) listFirst);
                }

                // Copy the last item to the front and the first item to the end
                final CODESContentObject listLast = (CODESContentObject) objects.get(0);
                objects.add(0, objects.get(objects.size() - 1));
                objects.add(listLast);

                fragment.setItems(((DataContent) response.getOrThrow()).getObjects());

                final SliderPagerAdapter adapter = fragment.adapter;
                fragment.setControlsHidden(((null == adapter)
                        || (adapter.getCount() == 0)));
                // Returning here skips the unconditional hide below, which only the empty and
                // failure paths reach.
                return;
            }

            final ContentSection row = fragment.row;

            if (null != row) {
                final Object[] args = new Object[] { (row.getEndpoint()) };
                Timber.w("list objects for '%s' is empty", args);
            }
        } catch (DataRequestException ex) {
            ex.printStackTrace();
        }

        fragment.setControlsHidden(true);
    }
}
