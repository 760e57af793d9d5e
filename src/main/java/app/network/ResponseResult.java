/*
 * Holds exactly one of parsed content or a DataRequestException. When created with content, it
 * registers the content's identified messages with the MessageManager.
 */
package app.network;

import com.prinorix.entity.message.Message;
import com.prinorix.network.content.MessagesContent;
import com.prinorix.network.exception.DataRequestException;

import app.message.MessageManager;

import java8.util.stream.StreamSupport;

import java8.util.stream.Stream;

import java.util.List;

public class ResponseResult<T extends MessagesContent> {

  public final DataRequestException error;
  public final T data;

  public ResponseResult(T data, DataRequestException error) {
    // True when both are null or both are set; either case is rejected.
    if ((data == null) == (error == null))
      throw new IllegalArgumentException("either data or exception must be null");
    this.error = error;
    this.data = data;
    if (data != null) {
      List<Message> messages = data.getMessages();
      if (messages != null) {
        Stream<Message> stream = StreamSupport.stream(messages);
        // Messages without an id are skipped; the rest are added in list order, once for every
        // result constructed.
        Stream<Message> withIds = stream.filter(HasIdFilter.INSTANCE);
        withIds.forEachOrdered(MessageManager.getInstance()::addMessage);
      }
    }
  }

  public T getOrThrow() throws DataRequestException {
    if (error != null) {
      throw error;
    }
    return data;
  }
}
