/*
 * Consumer that handles each ApiRequest it is given: it adds the stored purchase items and
 * dispatches the request under the stored key. Replies are parsed as PurchaseResponse and
 * delivered to the callback.
 */
package app.network;

import app.network.request.ApiRequest;
import app.network.request.ContentCallback;

import com.prinorix.network.content.PurchaseResponse;

import java.util.List;

public final class ResultConsumer implements java8.util.function.Consumer {
  public final ContentRequestService service;
  public final List items;
  public final String key;
  public final MessagesListener callback;

  public ResultConsumer(ContentRequestService service, List items, String key, MessagesListener callback) {
    this.service = service;
    this.items = items;
    this.key = key;
    this.callback = callback;
  }

  @Override
  public final void accept(Object arg) {
    ContentRequestService service = this.service;
    ApiRequest request = (ApiRequest) arg;
    // Must come before dispatch, so whatever addPurchases puts on the request is sent with it.
    service.addPurchases(request, this.items);
    service.dispatchRequest(this.key, request, new ContentCallback<>(PurchaseResponse.class, this.callback, request.spec));
  }
}
