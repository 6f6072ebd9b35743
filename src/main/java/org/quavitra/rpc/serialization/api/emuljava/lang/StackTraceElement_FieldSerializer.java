/*
 * Adapts GWT's custom field serializer for StackTraceElement to this package's FieldSerializer
 * shape. Each static method forwards its stream and instance unchanged to the static method of the
 * same name on StackTraceElement_CustomFieldSerializer, so the wire format is whatever that class
 * reads and writes. Reading is split into instantiate, which produces an object from the stream,
 * and deserialize, which works on an existing object. The nested final classes expose those
 * statics as serial, deserial and create, each overriding a different subset.
 */
package org.quavitra.rpc.serialization.api.emuljava.lang;

import com.google.gwt.user.client.rpc.SerializationException;

import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;

public class StackTraceElement_FieldSerializer implements FieldSerializer {

  public static void deserialize(SerializationStreamReader streamReader,
      StackTraceElement instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    com.google.gwt.user.client.rpc.core.java.lang.StackTraceElement_CustomFieldSerializer.deserialize(streamReader, instance);
  }

  public static void serialize(SerializationStreamWriter streamWriter,
      StackTraceElement instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    com.google.gwt.user.client.rpc.core.java.lang.StackTraceElement_CustomFieldSerializer.serialize(streamWriter, instance);
  }

  /**
   * Returns Object rather than StackTraceElement, passing on whatever the GWT instantiate returns;
   * create in the nested classes hands it on without a cast.
   */
  public static Object instantiate(SerializationStreamReader streamReader)
      throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    return com.google.gwt.user.client.rpc.core.java.lang.StackTraceElement_CustomFieldSerializer.instantiate(streamReader);
  }


  /**
   * Overrides only serial; the cast fails with ClassCastException for anything but a
   * StackTraceElement, while null passes the cast and is forwarded as is.
   */
  public static final class WriteOnly extends StackTraceElement_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (StackTraceElement) instance);
    }
  }

  /**
   * Overrides create and deserial, so the same object both builds the element through instantiate
   * and runs deserialize on an instance.
   */
  public static final class ReadOnlyInstantiate extends StackTraceElement_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Overrides only deserial, for an instance built elsewhere; it has no create.
   */
  public static final class ReadOnlySuperclass extends StackTraceElement_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement) instance);
    }
  }

  public static final class WriteInstantiateReadInstantiate extends StackTraceElement_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (StackTraceElement) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Writes and reads but does not override create, unlike WriteInstantiateReadInstantiate.
   */
  public static final class WriteInstantiateReadSuperclass extends StackTraceElement_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (StackTraceElement) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (StackTraceElement) instance);
    }
  }

}
