/*
 * Drives a ChatServer_Impl endpoint with no transport. Frames the endpoint sends are kept as byte
 * arrays in sent, and frames built by deliver go straight to the receive handler the endpoint
 * handed over at construction. The ChatClient stub records each call as a string in calls, and
 * keeps ping callbacks in pings so a test can answer later.
 */
package samples.easychatroom2.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gwt.user.client.rpc.SerializationException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.TypeSerializer;
import org.quavitra.rpc.serialization.api.impl.ByteBufferSerializationStreamReader;
import org.quavitra.rpc.serialization.api.impl.ByteBufferSerializationStreamWriter;
import org.quavitra.rpc.websockets.shared.Callback;

public class ChatServer_ImplTest {
  private final List<byte[]> sent = new ArrayList<>();
  private final List<String> calls = new ArrayList<>();
  private final List<Callback<Void, Void>> pings = new ArrayList<>();
  private Consumer<SerializationStreamReader> receive;
  private TypeSerializer serializer;
  private ChatServer_Impl endpoint;

  @Before
  public void connect() {
    // The onMessage callback stores the handler and serializer that deliver and lastFrame use.
    endpoint = new ChatServer_Impl(ByteBufferSerializationStreamWriter::new, writer -> sent.add(writer.toByteArray()),
        (handler, typeSerializer) -> {
          receive = handler;
          serializer = typeSerializer;
        });
    endpoint.setClient(new ChatClient() {
      public void say(String username, String message) {
        calls.add("say " + username + " " + message);
      }

      public void join(String username) {
        calls.add("join " + username);
      }

      public void part(String username) {
        calls.add("part " + username);
      }

      public void ping(Callback<Void, Void> callback) {
        pings.add(callback);
      }

      public void onError(Throwable error) {
        calls.add("error");
      }
    });
  }

  private SerializationStreamReader lastFrame() {
    // Reads the newest sent frame from its start; fails if nothing was sent yet.
    return new ByteBufferSerializationStreamReader(serializer, sent.get(sent.size() - 1));
  }

  // Ints and booleans go out as they are, anything else as an object.
  private void deliver(Object... values) throws SerializationException {
    ByteBufferSerializationStreamWriter writer = new ByteBufferSerializationStreamWriter(serializer);
    for (Object value : values) {
      if (value instanceof Integer) {
        writer.writeInt((Integer) value);
      } else if (value instanceof Boolean) {
        writer.writeBoolean((Boolean) value);
      } else {
        // null lands here and is written as a null type name, which readObject turns back into
        // null.
        writer.writeObject(value);
      }
    }
    // The handler runs the frame synchronously, so its effects show before deliver returns.
    receive.accept(new ByteBufferSerializationStreamReader(serializer, writer.toByteArray()));
  }

  @Test
  public void loginRepliesReachTheCallback() throws SerializationException {
    Callback<Void, String> callback = new Callback<Void, String>() {
      public void onSuccess(Void value) {
        calls.add("ok");
      }

      public void onFailure(String reason) {
        calls.add("refused " + reason);
      }
    };
    endpoint.login("alice", callback);
    SerializationStreamReader frame = lastFrame();
    assertEquals(0, frame.readInt());
    int first = frame.readInt();
    // Callback ids start at 1, so a real id is positive.
    assertTrue(first > 0);
    assertEquals("alice", frame.readObject());
    endpoint.login("bob", callback);
    frame = lastFrame();
    frame.readInt();
    int second = frame.readInt();

    // Both replies come after both logins, so the callback ids, not the order sent, pick which
    // callback runs: true with a null Void for the first, false with a reason for the second.
    deliver(-first, true, null);
    deliver(-second, false, "taken");
    assertEquals(List.of("ok", "refused taken"), calls);
  }

  @Test
  public void sayCarriesNoCallbackId() throws SerializationException {
    endpoint.say("hello");
    SerializationStreamReader frame = lastFrame();
    assertEquals(1, frame.readInt());
    assertEquals("hello", frame.readObject());
  }

  @Test
  public void serverCallsReachTheClient() throws SerializationException {
    // Indexes 0, 1 and 2 are say, join and part; the expected list shows that index 7 reaches
    // neither a client method nor onError.
    deliver(0, "bob", "hi");
    deliver(1, "carol");
    deliver(2, "dave");
    deliver(7, "nobody");
    assertEquals(List.of("say bob hi", "join carol", "part dave"), calls);
  }

  @Test
  public void pingIsAnsweredOnTheNegatedId() throws SerializationException {
    // Method 3 is ping, carrying callback id 5.
    deliver(3, 5);
    pings.get(0).onSuccess(null);
    SerializationStreamReader frame = lastFrame();
    // The answer goes out on -5, then the success flag, then the null value.
    assertEquals(-5, frame.readInt());
    assertTrue(frame.readBoolean());
    assertNull(frame.readObject());
  }

  @Test
  public void messageCutShortReachesOnError() throws SerializationException {
    // Join with no name: reading the name passes the end of the payload, and the thrown exception
    // reaches the client's onError.
    deliver(1);
    assertEquals(List.of("error"), calls);
  }

  @Test
  public void checksumJoinsEndpointAndSerializer() {
    // Expected: a fixed string followed by the type serializer's checksum.
    assertEquals("-289f6eb34c1927c604e1c69b9e586b658792a47d" + serializer.getChecksum(), endpoint.getChecksum());
  }

  @Test
  public void typeSerializerDispatchesOnTypeNames() throws SerializationException {
    ByteBufferSerializationStreamWriter writer = new ByteBufferSerializationStreamWriter(serializer);
    writer.writeObject(new char[] {'h', 'i'});
    writer.writeObject("there");
    SerializationStreamReader reader = new ByteBufferSerializationStreamReader(serializer, writer.toByteArray());
    assertArrayEquals(new char[] {'h', 'i'}, (char[]) reader.readObject());
    assertEquals("there", reader.readObject());
    try {
      // The writer puts the type name first, so whatever throws for the unknown type has
      // "java.util.Date" to report, which the test expects as the message.
      writer.writeObject(new Date());
    } catch (IllegalArgumentException e) {
      assertEquals("java.util.Date", e.getMessage());
      return;
    }
    throw new AssertionError("an unknown type name was accepted");
  }
}
