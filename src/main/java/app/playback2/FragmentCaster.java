/*
 * Casts a Fragment to VideoHeaderFragment inside Optional chains, as after FragmentTypeFilter in
 * SimplePlaybackFragment.onPause; other types throw ClassCastException.
 */
package app.playback2;

import androidx.fragment.app.Fragment;

import app.ui.playback.VideoHeaderFragment;

import java8.util.function.Function;

public final class FragmentCaster implements Function<Fragment, VideoHeaderFragment> {
   public static final FragmentCaster INSTANCE = new FragmentCaster();

   @Override
   public final VideoHeaderFragment apply(Fragment it) {
      return (VideoHeaderFragment)it;
   }
}
