package app.gallavex;

import androidx.fragment.app.Fragment;

import app.playback2.SimplePlaybackFragment;

import j.a.j0.g_2;

public final class FragmentCastFunction implements g_2 {
    public static final FragmentCastFunction INSTANCE = new FragmentCastFunction();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        Fragment fragment = (Fragment) obj;
        return (SimplePlaybackFragment) fragment;
    }
}
