package app.network;

import com.prinorix.entity.message.Message;
import com.prinorix.network.content.MessagesContent;
import com.prinorix.network.exception.DataRequestException;

import app.message.MessageManager;

import i.c.y.a;

import j.a.k0.b2;
import j.a.k0.n2;

import java.util.List;

public class ResponseResult<T extends MessagesContent> {

  public final DataRequestException error;
  public final T data;

  public ResponseResult(T data, DataRequestException error) {
    // Exactly one of data or error must be given.
    if ((data == null) == (error == null))
      throw new IllegalArgumentException("either data or exception must be null");
    this.error = error;
    this.data = data;
    if (data != null) {
      List<Message> messages = data.getMessages();
      if (messages != null) {
        n2 stream = a.D1(messages);
        // Only messages with a non-empty id are handed to the message manager.
        n2 withIds = ((b2) stream).b(HasIdFilter.INSTANCE);
        ((b2) withIds).F(MessageManager.getInstance()::addMessage);
      }
    }
  }

  /**
   * Returns the data, or throws the stored error.
   */
  public T getOrThrow() throws DataRequestException {
    if (error != null) {
      throw error;
    }
    return data;
  }
}
