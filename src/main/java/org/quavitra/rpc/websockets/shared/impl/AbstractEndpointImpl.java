package org.quavitra.rpc.websockets.shared.impl;

import com.google.gwt.user.client.rpc.SerializationException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;
import org.quavitra.rpc.serialization.api.TypeSerializer;

/**
 * One side of a connection. A message starts with an int: 0 or more is the index of a method to
 * call here; a negative value is the reply to the call sent with the negated callback id, then a
 * flag, true for success.
 */
public abstract class AbstractEndpointImpl {
  private final Consumer<Body> sender;
  /**
   * Keyed by callback id. It is concurrent, so a reply removed while handling a message and a call
   * added on another thread do not clash.
   */
  private final Map<Integer, ReadingCallback<?, ?>> callbacks = new ConcurrentHashMap<>();
  // Ids start at 1: a reply comes back on the negated id, and -0 would read as a call to method 0.
  private final AtomicInteger nextCallbackId = new AtomicInteger(1);

  /**
   * onMessage is handed this endpoint's handler of incoming messages and the serializer, so the
   * transport can make a reader for each message it receives and pass it in.
   */
  protected <S extends SerializationStreamWriter> AbstractEndpointImpl(
      Function<TypeSerializer, S> writerFactory,
      Consumer<S> send,
      TypeSerializer serializer,
      BiConsumer<Consumer<SerializationStreamReader>, TypeSerializer> onMessage) {
    // Each message gets a fresh writer from the factory. A SerializationException while writing is
    // rethrown unchecked, and then nothing is sent.
    this.sender = body -> {
      S writer = writerFactory.apply(serializer);
      try {
        body.write(writer);
      } catch (SerializationException e) {
        throw new IllegalStateException(e);
      }
      send.accept(writer);
    };
    // The handler is handed over at construction, and the transport passes each message's reader
    // into it.
    onMessage.accept(this::__receive, serializer);
  }

  /**
   * A call without a reply: the method index, then the arguments, with no callback id.
   */
  protected void __send(int index, Body body) {
    sender.accept(writer -> {
      writer.writeInt(index);
      body.write(writer);
    });
  }

  protected void __send(int index, Body body, ReadingCallback<?, ?> callback) {
    // The callback is stored before sending, so a reply that comes back while sending is under way
    // finds it.
    int callbackId = nextCallbackId.getAndIncrement();
    callbacks.put(callbackId, callback);
    sender.accept(writer -> {
      writer.writeInt(index);
      writer.writeInt(callbackId);
      body.write(writer);
    });
  }

  private void __receive(SerializationStreamReader reader) {
    try {
      int index = reader.readInt();
      if (index >= 0) {
        __invoke(index, reader);
        return;
      }
      // The reply's int is the negated id, e.g. -3 for callback 3. Removing the callback means
      // each id is answered once.
      ReadingCallback<?, ?> callback = callbacks.remove(-index);
      if (reader.readBoolean()) {
        callback.success(reader);
      } else {
        callback.failure(reader);
      }
    } catch (Exception ex) {
      __onError(ex);
    }
  }

  protected abstract void __invoke(int recipient, SerializationStreamReader reader) throws SerializationException;

  protected abstract void __onError(Throwable ex);

  /**
   * Writes the arguments of one message.
   */
  @FunctionalInterface
  protected interface Body {
    void write(SerializationStreamWriter writer) throws SerializationException;
  }

  /**
   * Reads the reply to a call: its value after a true flag, its error after a false one.
   */
  protected static abstract class ReadingCallback<T, F> {

    public abstract void success(SerializationStreamReader reader);

    public abstract void failure(SerializationStreamReader reader);
  }
}
