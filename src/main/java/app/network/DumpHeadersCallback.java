/*
 * Adapts raw service callbacks into a ResponseResult of DumpHeadersContent for a MessagesListener,
 * parsing successful response text with the service's Gson.
 */
package app.network;

import com.prinorix.network.content.DumpHeadersContent;
import com.prinorix.network.exception.DataRequestException;

public class DumpHeadersCallback implements ApiCallbacks.ResponseCallback {
  public final ContentRequestService service;
  public final MessagesListener listener;

  public DumpHeadersCallback(ContentRequestService service, MessagesListener listener) {
    this.service = service;
    this.listener = listener;
  }

  @Override
  public void onError(int status, String header, String text) {
    ResponseResult<DumpHeadersContent> result;
    // Status, header and text are all dropped; the listener sees only this fixed message.
    DataRequestException ex = new DataRequestException("unidentified server error");
    result = new ResponseResult<>(null, ex);
    listener.onResponse(result);
  }

  @Override
  public void onSuccess(int status, String response) {
    ResponseResult<DumpHeadersContent> result;
    // If parsing yields null, as Gson does for empty text, ResponseResult rejects it with an
    // IllegalArgumentException.
    DumpHeadersContent data = service.gson.fromJson(response, DumpHeadersContent.class);
    result = new ResponseResult<>(data, null);
    listener.onResponse(result);
  }
}
