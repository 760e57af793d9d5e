/*
 * Handles a tap on one option by acting on its value through the adapter's listener, which must be
 * a BaseVideoDetailFragment. URI values either record a watch or are routed; content objects are
 * routed unless access is blocked.
 */
package app.show.detail;

import android.net.Uri;
import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.content.unlock.ContentAccessManager;
import app.deeplink.Router;

import timber.log.Timber;

public final class OptionClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final LabeledOption option;

    @Override
    public final void onClick(View view) {
        OptionsAdapter adapter = this.adapter;
        LabeledOption option = this.option;
        OptionsAdapter.OptionListener listener = adapter.listener;
        // With no listener the tap does nothing; a listener of any other class would fail the cast
        // below.
        if (listener != null) {
            BaseVideoDetailFragment baseVideoDetailFragment = (BaseVideoDetailFragment) listener;
            Timber.d("onClickOption", new Object[0]);
            LabeledOption option2 = (LabeledOption) option;
            Object obj = option2.value;
            if (obj instanceof Uri) {
                Uri uri = (Uri) option.value;
                // Only the local "commitplay" URI is handled in place, by recording a watch; any
                // other URI goes to the router.
                if (Router.buildLocalUri("commitplay").equals(uri)) {
                    baseVideoDetailFragment.recordWatch();
                } else {
                    Router.routeUri(uri);
                }
            } else if (obj instanceof CODESContentObject) {
                CODESContentObject object = (CODESContentObject) option.value;
                // When showLockIfBlocked returns true, routing is skipped. Values of any other
                // type are ignored.
                if (!ContentAccessManager.showLockIfBlocked(baseVideoDetailFragment.requireContext(), object)) {
                    Router.routeObject(object);
                }
            }
        }
    }

    public OptionClickListener(OptionsAdapter adapter, LabeledOption option2) {
        this.adapter = adapter;
        this.option = option2;
    }
}
