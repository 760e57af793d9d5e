/*
 * Receives one ResponseResult, holding either the parsed content or the request error.
 */
package app.network;

import com.prinorix.network.content.MessagesContent;

public interface MessagesListener<T extends MessagesContent> {
  void onResponse(ResponseResult<T> content);
}
