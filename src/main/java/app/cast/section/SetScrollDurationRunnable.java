/*
 * When run, sets the given fragment's section layout animation duration to 300; TvSectionFragment
 * posts it one second after its view is created.
 */
package app.cast.section;

public final class SetScrollDurationRunnable implements Runnable {
   public final TvSectionFragment fragment;

   public SetScrollDurationRunnable(TvSectionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      fragment.sectionLayout.animationDuration = 300;
   }
}
