/*
 * Predicate that matches a RequestHandler whose keys contain the given text; any other argument
 * type causes a ClassCastException.
 */
package app.network;

import app.network.request.RequestHandler;

import java8.util.function.Predicate;

public final class ContainsFilter implements Predicate {
  public final String text;

  public ContainsFilter(String text) {
    this.text = text;
  }

  @Override public final boolean test(Object arg) {
    return ((RequestHandler) arg).keys.contains(this.text);
  }
}
