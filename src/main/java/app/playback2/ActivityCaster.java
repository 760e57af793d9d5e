package app.playback2;

import com.prinorix.ui.CODESMainActivity;

import f.p.b.FragmentActivity;

import j.a.j0.Function;

/**
 * Unchecked cast; callers filter for the main activity first.
 */
public final class ActivityCaster implements Function<FragmentActivity, CODESMainActivity> {
   public static final ActivityCaster INSTANCE = new ActivityCaster();

   @Override
   public final CODESMainActivity apply(FragmentActivity it) {
      return (CODESMainActivity)it;
   }
}
