/*
 * Consumer that passes one fixed ApiRequest to each RequestHandler it is given, so a single
 * request can be handed to many handlers.
 */
package app.network;

import app.network.request.ApiRequest;
import app.network.request.RequestHandler;

public final class RequestDispatcher implements java8.util.function.Consumer {
  public final ApiRequest request;

  public RequestDispatcher(ApiRequest request) {
    this.request = request;
  }

  @Override public final void accept(Object arg) {
    ((RequestHandler) arg).handle(this.request);
  }
}
