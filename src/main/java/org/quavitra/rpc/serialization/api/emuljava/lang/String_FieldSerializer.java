/*
 * Adapts GWT's String_CustomFieldSerializer to this package's FieldSerializer shape. Serialize,
 * deserialize and instantiate forward their arguments unchanged to its static methods of the same
 * name, so the wire form of a String is defined there. The five nested final classes expose those
 * statics as the instance methods serial, deserial and create, each overriding a different subset.
 * String offers no way to change its text, so deserialize cannot fill in the instance it is given,
 * and the value read from the stream reaches callers through instantiate and create.
 */
package org.quavitra.rpc.serialization.api.emuljava.lang;

import com.google.gwt.user.client.rpc.SerializationException;

import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;

public class String_FieldSerializer implements FieldSerializer {

  public static void deserialize(SerializationStreamReader streamReader,
      String instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    com.google.gwt.user.client.rpc.core.java.lang.String_CustomFieldSerializer.deserialize(streamReader, instance);
  }

  public static void serialize(SerializationStreamWriter streamWriter,
      String instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    com.google.gwt.user.client.rpc.core.java.lang.String_CustomFieldSerializer.serialize(streamWriter, instance);
  }

  /**
   * Declared to return Object, passing on whatever the GWT instantiate returns; create hands it to
   * callers without a cast.
   */
  public static Object instantiate(SerializationStreamReader streamReader)
      throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    return com.google.gwt.user.client.rpc.core.java.lang.String_CustomFieldSerializer.instantiate(streamReader);
  }


  /**
   * Overrides only serial; a non-String instance fails the cast with ClassCastException, while
   * null passes the cast and is forwarded.
   */
  public static final class WriteOnly extends String_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (String) instance);
    }
  }

  /**
   * Overrides create as well as deserial, so this variant can produce the String itself through
   * instantiate.
   */
  public static final class ReadOnlyInstantiate extends String_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (String) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Overrides only deserial, which works on a String made elsewhere.
   */
  public static final class ReadOnlySuperclass extends String_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (String) instance);
    }
  }

  public static final class WriteInstantiateReadInstantiate extends String_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (String) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (String) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Writes and reads but leaves create unoverridden, unlike WriteInstantiateReadInstantiate.
   */
  public static final class WriteInstantiateReadSuperclass extends String_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (String) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (String) instance);
    }
  }

}
