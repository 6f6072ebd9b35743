/*
 * Implements ChatServer over a websocket endpoint by turning each outgoing call into a numbered
 * message and dispatching each numbered incoming message to the client. login sends message 0 with
 * a reply callback that decodes a Void on success or a String on failure, while say sends message
 * 1 and expects no reply. For the client's ping, a callback id is read from the stream and the
 * answer goes back under the negated id, led by a success flag. One serializer helper, held in s,
 * encodes and decodes every String and Void and supplies the type serializer given to the base
 * class.
 */
package samples.easychatroom2.shared;

import com.google.gwt.user.client.rpc.SerializationException;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;
import org.quavitra.rpc.serialization.api.SerializationWiring;
import org.quavitra.rpc.serialization.api.TypeSerializer;
import org.quavitra.rpc.websockets.shared.Callback;
import org.quavitra.rpc.websockets.shared.impl.AbstractEndpointImpl;
import org.quavitra.rpc.websockets.shared.impl.AbstractWebSocketServerImpl;

public class ChatServer_Impl extends AbstractWebSocketServerImpl<ChatServer, ChatClient> implements ChatServer {
  private final ChatServer_ImplSerializer s;

  public <S extends SerializationStreamWriter> ChatServer_Impl(
      Function<TypeSerializer, S> writerFactory,
      Consumer<S> send,
      BiConsumer<Consumer<SerializationStreamReader>, TypeSerializer> onMessage) {
    this(writerFactory, send, new ChatServer_ImplSerializer_Impl(), onMessage);
  }

  /**
   * The same serializers object builds the TypeSerializer passed to the base class and is then
   * kept in s, so reads and writes here share one set of serializers.
   */
  private <S extends SerializationStreamWriter> ChatServer_Impl(
      Function<TypeSerializer, S> writerFactory,
      Consumer<S> send,
      ChatServer_ImplSerializer serializers,
      BiConsumer<Consumer<SerializationStreamReader>, TypeSerializer> onMessage) {
    super(writerFactory, send, serializers.createSerializer(), onMessage);
    this.s = serializers;
  }

@Override
public void login(String arg0,Callback<Void,String> callback
) {
  __send(0,
  activeWriter -> {
    s.writejava_lang_String(arg0, activeWriter);
  },
  new AbstractEndpointImpl.ReadingCallback<Void,String>() {
    @Override
    public void success(SerializationStreamReader reader) {
      // The reading callback picks success or failure, and each side decodes its own payload type
      // before handing it to the caller.
      callback.onSuccess(s.readjava_lang_Void(reader));
    }

    @Override
    public void failure(SerializationStreamReader reader) {
      callback.onFailure(s.readjava_lang_String(reader));
    }
  });
}


@Override
public void say(String arg0
) {
  __send(1,
  activeWriter -> {
    s.writejava_lang_String(arg0, activeWriter);
  });
}

  @Override
  protected void __invoke(int recipient, SerializationStreamReader reader) throws SerializationException {
    switch (recipient) {
      case 0:
        // Java evaluates arguments left to right, so the first String read becomes the first
        // parameter; splitting or reordering these reads would swap them.
        getClient().say(s.readjava_lang_String(reader),s.readjava_lang_String(reader));
        break;
      case 1:
        getClient().join(s.readjava_lang_String(reader));
        break;
      case 2:
        getClient().part(s.readjava_lang_String(reader));
        break;
      case 3:
        // The callback id is read before the call so the lambdas below can capture it as an
        // effectively final local.
        int callbackId = reader.readInt();
        getClient().ping(new Callback<Void,Void>(){
          @Override
          public void onSuccess(Void value) {
            // A reply goes out under the negated id, for example id 5 answers as -5, and a boolean
            // true before the value marks success.
            __send(-callbackId, activeWriter -> {
              activeWriter.writeBoolean(true);
              s.writejava_lang_Void(value, activeWriter);
            });
          }
          @Override
          public void onFailure(Void error) {
            __send(-callbackId, activeWriter -> {
              activeWriter.writeBoolean(false);
              s.writejava_lang_Void(error, activeWriter);
            });
          }
        });
         // Recipient numbers outside 0 to 3 match no case and are ignored.
         break;
    }
  }

  @Override
  protected void __onError(Throwable ex) {
    getClient().onError(ex);
  }

    @Override
  public String getChecksum() {
    // A fixed prefix is joined with the type serializer's checksum, so a change on either side
    // gives a different result.
    return "-289f6eb34c1927c604e1c69b9e586b658792a47d" + s.createSerializer().getChecksum();
  }

  @SerializationWiring
  public interface ChatServer_ImplSerializer {
    TypeSerializer createSerializer();

    void writejava_lang_String(String instance, SerializationStreamWriter writer);

    void writejava_lang_Void(Void instance, SerializationStreamWriter writer);

    Void readjava_lang_Void(SerializationStreamReader reader);

    String readjava_lang_String(SerializationStreamReader reader);

  }
}
