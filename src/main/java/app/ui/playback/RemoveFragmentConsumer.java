/*
 * Takes a FragmentManager and looks up the fragment tagged SimplePlaybackFragment. If it is found,
 * it is removed with a synchronous commit; otherwise the lookup is only logged.
 */
package app.ui.playback;

import app.playback2.SimplePlaybackFragment;

import androidx.fragment.app.Fragment;

import timber.log.Timber;

public final class RemoveFragmentConsumer implements java8.util.function.Consumer {
    public final SimplePlaybackFragment playback;

    public RemoveFragmentConsumer(SimplePlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public final void accept(Object obj) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) obj;
        Fragment fragment = fragmentManager.findFragmentByTag("SimplePlaybackFragment");
        Timber.d("removeFragment %s", fragment);
        if (fragment != null) {
            try {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // commitNow applies the removal before returning. Its IllegalStateException,
                // thrown for example after state is saved, is caught and printed so the caller
                // continues.
                transaction.commitNow();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
