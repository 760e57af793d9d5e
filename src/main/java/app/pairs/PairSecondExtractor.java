/*
 * Shared mapper that returns a pair's second element cast to String; a non-String value throws.
 */
package app.pairs;

import androidx.core.util.Pair;

import java8.util.function.Function;

public final class PairSecondExtractor implements Function {
  public static final PairSecondExtractor INSTANCE = new PairSecondExtractor();

  @Override public final Object apply(Object o) {
    return (String) ((Pair) o).second;
  }
}
