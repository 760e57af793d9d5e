/*
 * Function that casts a FragmentActivity to CODESMainActivity inside Optional chains, exposed as
 * one shared INSTANCE; any other activity type throws ClassCastException.
 */
package app.playback2;

import com.prinorix.ui.CODESMainActivity;

import androidx.fragment.app.FragmentActivity;

import java8.util.function.Function;

public final class ActivityCaster implements Function<FragmentActivity, CODESMainActivity> {
   public static final ActivityCaster INSTANCE = new ActivityCaster();

   @Override
   public final CODESMainActivity apply(FragmentActivity it) {
      return (CODESMainActivity)it;
   }
}
