package app.network;

import app.network.request.ApiRequest;
import app.network.request.ContentCallback;

import com.prinorix.network.content.PurchaseResponse;

import java.util.List;

/**
 * Adds the items to the request, then sends it with a callback parsing a PurchaseResponse.
 */
public final class ResultConsumer implements j.a.j0.d {
  public final ApiService service;
  public final List items;
  public final String key;
  public final MessagesListener callback;

  public ResultConsumer(ApiService service, List items, String key, MessagesListener callback) {
    this.service = service;
    this.items = items;
    this.key = key;
    this.callback = callback;
  }

  @Override
  public final void accept(Object arg) {
    ApiService service = this.service;
    ApiRequest request = (ApiRequest) arg;
    service.addItems(request, this.items);
    service.sendRequest(this.key, request, new ContentCallback<>(PurchaseResponse.class, this.callback, request.spec));
  }
}
