/*
 * Shared predicate that accepts only Messages whose id is neither null nor empty; ResponseResult
 * uses it to pick which messages to register.
 */
package app.network;

import android.text.TextUtils;

import com.prinorix.entity.message.Message;

import java8.util.function.Predicate;

@SuppressWarnings("Convert2MethodRef")
public final class HasIdFilter implements Predicate {
  public static final HasIdFilter INSTANCE = new HasIdFilter();

  @Override public final boolean test(Object arg) {
    return !TextUtils.isEmpty(((Message) arg).getId());
  }
}
