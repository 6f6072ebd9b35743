/*
 * Round-trips char and StackTraceElement arrays through the ByteBuffer writer and reader, using a
 * type serializer that holds three field serializers. It also checks that the array serializers
 * refuse forged lengths and that an unwired create throws. The round trip writes values as objects
 * and reads them back in the same order.
 */
package org.quavitra.rpc.serialization.api.emuljava.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.gwt.user.client.rpc.SerializationException;

import java.util.Map;

import org.junit.Test;
import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.emul.CHAR_ArrayRank_1_FieldSerializer;
import org.quavitra.rpc.serialization.api.impl.ByteBufferSerializationStreamReader;
import org.quavitra.rpc.serialization.api.impl.ByteBufferSerializationStreamWriter;
import org.quavitra.rpc.serialization.api.impl.TypeSerializerImpl;

public class FieldSerializerTest {
  private final TypeSerializerImpl serializer = new TypeSerializerImpl() {
    // Keys are the canonical names writeObject puts on the stream, such as
    // "java.lang.StackTraceElement[]"; any other name gets null from the map.
    private final Map<String, FieldSerializer> fieldSerializer = Map.of(
        "char[]", new CHAR_ArrayRank_1_FieldSerializer.WriteInstantiateReadInstantiate(),
        "java.lang.StackTraceElement", new StackTraceElement_FieldSerializer.WriteInstantiateReadInstantiate(),
        "java.lang.StackTraceElement[]", new StackTraceElement_ArrayRank_1_FieldSerializer.WriteInstantiateReadInstantiate());

    @Override
    protected FieldSerializer serializer(String serName) {
      return fieldSerializer.get(serName);
    }

    @Override
    public String getChecksum() {
      return "";
    }
  };

  /**
   * With no values, the reader is over an empty payload.
   */
  private SerializationStreamReader roundTrip(Object... values) throws SerializationException {
    ByteBufferSerializationStreamWriter writer = new ByteBufferSerializationStreamWriter(serializer);
    for (Object value : values) {
      writer.writeObject(value);
    }
    return new ByteBufferSerializationStreamReader(serializer, writer.toByteArray());
  }

  @Test
  public void arraysRoundTrip() throws SerializationException {
    // The null element checks null inside the array: writeObject writes a null type name for it,
    // and it reads back as null.
    StackTraceElement[] trace = {new StackTraceElement("a.B", "c", "B.java", 7), null};
    SerializationStreamReader reader = roundTrip(new char[] {'x', 'y'}, new char[0], trace);
    assertArrayEquals(new char[] {'x', 'y'}, (char[]) reader.readObject());
    assertArrayEquals(new char[0], (char[]) reader.readObject());
    assertArrayEquals(trace, (StackTraceElement[]) reader.readObject());
  }

  @Test
  public void forgedLengthsAreRefused() throws SerializationException {
    for (int length : new int[] {1 << 30, -1}) {
      ByteBufferSerializationStreamWriter writer = new ByteBufferSerializationStreamWriter(serializer);
      // Written twice because both instantiate calls below read from this one reader.
      writer.writeInt(length);
      writer.writeInt(length);
      SerializationStreamReader reader = new ByteBufferSerializationStreamReader(serializer, writer.toByteArray());
      // Expects the project's exception, the type claimItems throws: 1073741824 exceeds the few
      // bytes left, and -1 is negative.
      assertThrows(org.quavitra.rpc.serialization.api.SerializationException.class,
          () -> CHAR_ArrayRank_1_FieldSerializer.instantiate(reader));
      assertThrows(org.quavitra.rpc.serialization.api.SerializationException.class,
          () -> StackTraceElement_ArrayRank_1_FieldSerializer.instantiate(reader));
    }
  }

  @Test
  public void createIsRefusedWhereNotWired() throws SerializationException {
    // An empty reader is enough, since create is expected to throw.
    assertThrows(org.quavitra.rpc.serialization.api.SerializationException.class,
        () -> new String_FieldSerializer.ReadOnlySuperclass().create(roundTrip()));
  }
}
