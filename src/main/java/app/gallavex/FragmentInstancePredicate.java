package app.gallavex;

import androidx.fragment.app.Fragment;

import app.playback2.SimplePlaybackFragment;

import j.a.j0.n_2;

public final class FragmentInstancePredicate implements n_2 {
    public static final FragmentInstancePredicate INSTANCE = new FragmentInstancePredicate();

    @Override // j.a.j0.n_2
    public final boolean test(Object obj) {
        Fragment fragment = (Fragment) obj;
        return fragment instanceof SimplePlaybackFragment;
    }
}
