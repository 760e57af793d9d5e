/*
 * Predicate that passes only VideoHeaderFragment instances, so a following FragmentCaster cast
 * cannot fail; null fails too.
 */
package app.playback2;

import androidx.fragment.app.Fragment;

import app.ui.playback.VideoHeaderFragment;

import java8.util.function.Predicate;

public final class FragmentTypeFilter implements Predicate<Fragment> {
   public static final FragmentTypeFilter INSTANCE = new FragmentTypeFilter();
   @Override
   public final boolean test(Fragment it) {
      return it instanceof VideoHeaderFragment;
   }
}
