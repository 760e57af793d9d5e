/*
 * Shared stateless predicate that keeps pairs whose second element is a non-null, non-empty char
 * sequence; a non-CharSequence second throws ClassCastException.
 */
package app.pairs;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java8.util.function.Predicate;

public final class SecondNonEmptyPredicate implements Predicate {
  public static final SecondNonEmptyPredicate INSTANCE = new SecondNonEmptyPredicate();

  @Override public final boolean test(Object o) {
    return !TextUtils.isEmpty((CharSequence) ((Pair) o).second);
  }
}
