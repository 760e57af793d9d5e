package app.playback.fragment;

/**
 * The video ad screen that the player starts for video and VAST ad cues; like every ad screen it
 * hands the playback presenter an {@link AdsFragmentListener} for itself.
 */
public class AdsFragment extends app.ads.ui2.AdsVideoFragment {
}
