package app.ui.playback;

import androidx.fragment.app.Fragment;

import t.a.a;

/**
 * Removes the playback fragment found by its tag from the fragment manager it is given.
 */
public final class RemoveFragmentConsumer implements j.a.j0.d {
    public final SimplePlaybackFragment playback;

    public RemoveFragmentConsumer(SimplePlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public final void accept(Object obj) {
        f.p.b.z fragmentManager = (f.p.b.z) obj;
        Fragment fragment = fragmentManager.I("SimplePlaybackFragment");
        a.d.a("removeFragment %s", fragment);
        if (fragment != null) {
            // Committing after the state has been saved throws IllegalStateException; it is caught
            // and logged so the removal is skipped and the app keeps running.
            try {
                f.p.b.a transaction = new f.p.b.a(fragmentManager);
                transaction.i(fragment);
                transaction.g();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
