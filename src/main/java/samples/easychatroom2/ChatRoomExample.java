package samples.easychatroom2;

import com.google.gwt.user.client.rpc.SerializationException;

import java.util.function.Consumer;

import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.TypeSerializer;
import org.quavitra.rpc.serialization.api.impl.ByteBufferSerializationStreamReader;
import org.quavitra.rpc.serialization.api.impl.ByteBufferSerializationStreamWriter;
import org.quavitra.rpc.websockets.shared.Callback;

import samples.easychatroom2.shared.ChatClient;
import samples.easychatroom2.shared.ChatServer_Impl;

/**
 * Stands in for the chat server, which is another program: the client endpoint ChatServer_Impl
 * runs for real, and this class plays the server's part in memory, reading each frame the
 * endpoint sends and answering with frames of its own.
 * Arguments: the user name, then each message to say.
 */
public class ChatRoomExample {
  /**
   * Set once by the endpoint's constructor through the onMessage hook; serve and answer need both
   * values.
   */
  private static Consumer<SerializationStreamReader> toClient;
  private static TypeSerializer serializer;
  private static String username;

  public static void main(String[] args) {
    ChatServer_Impl endpoint = new ChatServer_Impl(ByteBufferSerializationStreamWriter::new,
        ChatRoomExample::serve, (receive, typeSerializer) -> {
          toClient = receive;
          serializer = typeSerializer;
        });
    endpoint.setClient(new ChatClient() {
      public void say(String username, String message) {
        System.out.println(username + ": " + message);
      }

      public void join(String username) {
        System.out.println(username + " joined");
      }

      public void part(String username) {
        System.out.println(username + " left");
      }

      public void ping(Callback<Void, Void> callback) {
        System.out.println("pinged by the server");
        callback.onSuccess(null);
      }

      public void onError(Throwable error) {
        System.out.println("error: " + error);
      }
    });
    // The empty name makes the in-memory server refuse, so the failure path runs before the real
    // login.
    endpoint.login("", loginCallback(""));
    endpoint.login(args[0], loginCallback(args[0]));
    for (int i = 1; i < args.length; i++) {
      endpoint.say(args[i]);
    }
    System.out.println("checksum: " + endpoint.getChecksum());
  }

  private static Callback<Void, String> loginCallback(String name) {
    return new Callback<Void, String>() {
      public void onSuccess(Void value) {
        System.out.println("login as \"" + name + "\" succeeded");
      }

      public void onFailure(String reason) {
        System.out.println("login as \"" + name + "\" failed: " + reason);
      }
    };
  }

  // The server's part: method 0 is login, 1 is say, and a negative index is the client's answer
  // to the server's ping.
  private static void serve(ByteBufferSerializationStreamWriter frame) {
    try {
      // The frame is read back from its bytes, as it would be on the receiving side.
      SerializationStreamReader reader = new ByteBufferSerializationStreamReader(serializer, frame.toByteArray());
      int index = reader.readInt();
      if (index == 0) {
        int callbackId = reader.readInt();
        String name = (String) reader.readObject();
        if (name.isEmpty()) {
          // A reply is the negated callback id, then the flag, then the value or the failure
          // reason.
          answer(-callbackId, false, "a name is needed");
          return;
        }
        username = name;
        answer(-callbackId, true, null);
        // Client method 1 is join, so the client prints that the user joined.
        answer(1, name);
        // Client method 3 is ping with callback id 1; the client answers on -1, which the last
        // branch of serve reads.
        answer(3, 1);
      } else if (index == 1) {
        // Client method 0 is say, with the name from the last accepted login.
        answer(0, username, reader.readObject());
      } else {
        // Any other index is taken as the client's answer to the ping, e.g. -1 then true.
        System.out.println("ping answered: " + reader.readBoolean());
      }
    } catch (SerializationException e) {
      throw new IllegalStateException(e);
    }
  }

  // Ints and booleans go out as they are, anything else as an object.
  private static void answer(Object... values) throws SerializationException {
    ByteBufferSerializationStreamWriter writer = new ByteBufferSerializationStreamWriter(serializer);
    for (Object value : values) {
      // Integer and Boolean are written unboxed; a String or null goes through writeObject, and
      // null becomes a null object.
      if (value instanceof Integer) {
        writer.writeInt((Integer) value);
      } else if (value instanceof Boolean) {
        writer.writeBoolean((Boolean) value);
      } else {
        writer.writeObject(value);
      }
    }
    toClient.accept(new ByteBufferSerializationStreamReader(serializer, writer.toByteArray()));
  }
}
