package app.network;

import app.network.request.RequestHandler;

import j.a.j0.n_2;

/**
 * Predicate that keeps request handlers whose keys contain the given text.
 */
public final class ContainsFilter implements n_2 {
  public final String text;

  public ContainsFilter(String text) {
    this.text = text;
  }

  @Override public final boolean test(Object arg) {
    return ((RequestHandler) arg).keys.contains(this.text);
  }
}
