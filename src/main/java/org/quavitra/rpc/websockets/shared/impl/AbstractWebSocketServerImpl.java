/*
 * Adds to the endpoint a client object set after construction and an abstract checksum. The
 * constructor passes its four arguments unchanged to AbstractEndpointImpl, whose constructor hands
 * the receive handler to onMessage before setClient can be called.
 */
package org.quavitra.rpc.websockets.shared.impl;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;
import org.quavitra.rpc.serialization.api.TypeSerializer;

/**
 * The endpoint that calls a server S and passes the server's calls to the client C handed in.
 */
public abstract class AbstractWebSocketServerImpl<S, C> extends AbstractEndpointImpl {
  /**
   * Null until setClient; it can be replaced at any time.
   */
  private C client;

  protected <W extends SerializationStreamWriter> AbstractWebSocketServerImpl(
      Function<TypeSerializer, W> writerFactory,
      Consumer<W> send,
      TypeSerializer serializer,
      BiConsumer<Consumer<SerializationStreamReader>, TypeSerializer> onMessage) {
    super(writerFactory, send, serializer, onMessage);
  }

  public C getClient() {
    return client;
  }

  public void setClient(C client) {
    this.client = client;
  }

  public abstract String getChecksum();
}
