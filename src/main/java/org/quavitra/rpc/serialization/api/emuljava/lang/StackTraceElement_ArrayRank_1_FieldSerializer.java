/*
 * Writes an array of StackTraceElement as an int length followed by each element through the
 * stream's object writer. It reads the array back by first allocating one of the read length in
 * instantiate, then filling each slot from readObject in deserialize. Elements go through
 * writeObject rather than a field-by-field layout, so each element's encoding is left to the
 * stream. The nested final classes map the static methods onto the FieldSerializer methods serial,
 * deserial and create, each covering a different combination of writing, creating and reading.
 */
package org.quavitra.rpc.serialization.api.emuljava.lang;

import com.google.gwt.user.client.rpc.SerializationException;

import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;

public class StackTraceElement_ArrayRank_1_FieldSerializer implements FieldSerializer {

  public static void deserialize(SerializationStreamReader streamReader,
      StackTraceElement[] instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    // Exactly instance.length objects are read, so the array must come from instantiate on the
    // same stream for the count to match what was written.
    int i = 0, n = instance.length;
    for (; i < n; i++){
      // Each object read is cast to StackTraceElement, so a stream holding another type at this
      // position stops the read with ClassCastException, leaving earlier slots filled and later
      // ones untouched.
      instance[i] = (StackTraceElement) streamReader.readObject();
    }
  }

  public static void serialize(SerializationStreamWriter streamWriter,
      StackTraceElement[] instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    // Writes the count that instantiate reads back: a three-element array becomes 3, then three
    // objects. A null array fails here with NullPointerException before any output.
    streamWriter.writeInt(instance.length);
    int i = 0, n = instance.length;
    for (; i < n; i++){
      streamWriter.writeObject(instance[i]);
    }
  }

  public static StackTraceElement[] instantiate(SerializationStreamReader streamReader)
      throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    int length = streamReader.readInt();
    // The length is handed to the reader before allocation; if it is negative and not rejected
    // there, the allocation throws NegativeArraySizeException.
    streamReader.claimItems(length);
    return new StackTraceElement[length];
  }

  /**
   * Overrides only serial; the cast throws ClassCastException for anything that is not a
   * StackTraceElement[].
   */
  public static final class WriteOnly extends StackTraceElement_ArrayRank_1_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (StackTraceElement[]) instance);
    }
  }

  public static final class ReadOnlyInstantiate extends StackTraceElement_ArrayRank_1_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement[]) instance);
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
  public static final class ReadOnlySuperclass extends StackTraceElement_ArrayRank_1_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement[]) instance);
    }
  }

  public static final class WriteInstantiateReadInstantiate extends StackTraceElement_ArrayRank_1_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (StackTraceElement[]) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement[]) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Writes and reads but does not override create, unlike WriteInstantiateReadInstantiate.
   */
  public static final class WriteInstantiateReadSuperclass extends StackTraceElement_ArrayRank_1_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (StackTraceElement[]) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement[]) instance);
    }
  }

}
