/*
 * Writes a char array as an int length followed by one char per element, and reads it back in two
 * steps. First instantiate consumes the length and allocates an empty array of that size, then
 * deserialize fills it by reading exactly that many chars. The static methods define the format,
 * and the five nested final classes adapt them to the FieldSerializer instance methods serial,
 * deserial and create, each overriding a different subset. Reads must take the values in the order
 * they were written, since nothing in the stream marks where the chars stop.
 */
package org.quavitra.rpc.serialization.api.emul;

import com.google.gwt.user.client.rpc.SerializationException;

import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;

public class CHAR_ArrayRank_1_FieldSerializer implements FieldSerializer {

  public static void deserialize(SerializationStreamReader streamReader,
      char[] instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    // Reads instance.length chars in index order but never the length itself, so it must run after
    // instantiate has consumed the length, and the array's size alone decides how many chars are
    // taken; an empty array reads nothing.
    int i = 0, n = instance.length;
    for (; i < n; i++){
      instance[i] = streamReader.readChar();
    }
  }

  public static void serialize(SerializationStreamWriter streamWriter,
      char[] instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    // The length goes first so instantiate can size the array: {'a','b'} is written as 2, 'a',
    // 'b'. A null array throws NullPointerException here before anything is written.
    streamWriter.writeInt(instance.length);
    int i = 0, n = instance.length;
    for (; i < n; i++){
      streamWriter.writeChar(instance[i]);
    }
  }

  public static char[] instantiate(SerializationStreamReader streamReader)
      throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    int length = streamReader.readInt();
    // The count is passed to the reader before allocation; a negative length that is not rejected
    // there makes the allocation below throw NegativeArraySizeException.
    streamReader.claimItems(length);
    return new char[length];
  }

  /**
   * Overrides only serial; the cast throws ClassCastException if handed anything but a char[].
   */
  public static final class WriteOnly extends CHAR_ArrayRank_1_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (char[]) instance);
    }
  }

  /**
   * Overrides both create and deserial, so one object can allocate the array from the stream and
   * then fill it.
   */
  public static final class ReadOnlyInstantiate extends CHAR_ArrayRank_1_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (char[]) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Overrides only deserial, so it fills an array allocated elsewhere and never reads the length
   * itself.
   */
  public static final class ReadOnlySuperclass extends CHAR_ArrayRank_1_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (char[]) instance);
    }
  }

  public static final class WriteInstantiateReadInstantiate extends CHAR_ArrayRank_1_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (char[]) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (char[]) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  public static final class WriteInstantiateReadSuperclass extends CHAR_ArrayRank_1_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (char[]) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (char[]) instance);
    }
  }

}
