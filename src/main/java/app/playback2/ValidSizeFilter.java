/*
 * Passes a size only when its width is positive; otherwise onAttach computes a size from the
 * screen.
 */
package app.playback2;

import app.media.Dimensions;

import java8.util.function.Predicate;

public final class ValidSizeFilter implements Predicate<Dimensions> {
   public static final ValidSizeFilter INSTANCE = new ValidSizeFilter();
   @Override
   public final boolean test(Dimensions it) {
      return it.width > 0;
   }
}
