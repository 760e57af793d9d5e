/*
 * Matches a pair whose first element is a non-empty String equal to expected, so a null or empty
 * first never matches, even when expected is empty.
 */
package app.pairs;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java8.util.function.Predicate;

public final class FirstEqualsPredicate implements Predicate {
  public final String expected;

  public FirstEqualsPredicate(String expected) {
    this.expected = expected;
  }

  @Override public final boolean test(Object o) {
    Pair p = (Pair) o;
    return !TextUtils.isEmpty((CharSequence) p.first) && ((String) p.first).equals(expected);
  }
}
