/*
 * Adapts GWT's Void_CustomFieldSerializer to this package's FieldSerializer shape. Serialize,
 * deserialize and instantiate pass their arguments unchanged to its static methods, so what goes
 * on the wire for a Void is set there. The five nested final classes wrap those statics as serial,
 * deserial and create, each overriding a different subset for writing, creating and reading. Void
 * has no public constructor, so the only value a caller normally holds for it is null.
 */
package org.quavitra.rpc.serialization.api.emuljava.lang;

import com.google.gwt.user.client.rpc.SerializationException;

import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;

public class Void_FieldSerializer implements FieldSerializer {

  /**
   * The instance is typed Void and so is normally null; it is forwarded as is.
   */
  public static void deserialize(SerializationStreamReader streamReader,
      Void instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    com.google.gwt.user.client.rpc.core.java.lang.Void_CustomFieldSerializer.deserialize(streamReader, instance);
  }

  public static void serialize(SerializationStreamWriter streamWriter,
      Void instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    com.google.gwt.user.client.rpc.core.java.lang.Void_CustomFieldSerializer.serialize(streamWriter, instance);
  }

  /**
   * Returns whatever the GWT instantiate produces, as Object.
   */
  public static Object instantiate(SerializationStreamReader streamReader)
      throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
    return com.google.gwt.user.client.rpc.core.java.lang.Void_CustomFieldSerializer.instantiate(streamReader);
  }


  /**
   * Overrides only serial; the cast to Void passes null and throws ClassCastException for any
   * other object.
   */
  public static final class WriteOnly extends Void_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (Void) instance);
    }
  }

  /**
   * Overrides create as well as deserial, so the same object can produce the value through
   * instantiate and run deserialize on it.
   */
  public static final class ReadOnlyInstantiate extends Void_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (Void) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Overrides only deserial, for an instance obtained elsewhere.
   */
  public static final class ReadOnlySuperclass extends Void_FieldSerializer {
    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (Void) instance);
    }
  }

  /**
   * Overrides all three of serial, deserial and create.
   */
  public static final class WriteInstantiateReadInstantiate extends Void_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (Void) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (Void) instance);
    }

    @Override
    public Object create(SerializationStreamReader streamReader) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      return instantiate(streamReader);
    }
  }

  /**
   * Writes and reads but leaves create unoverridden.
   */
  public static final class WriteInstantiateReadSuperclass extends Void_FieldSerializer {
    @Override
    public void serial(SerializationStreamWriter writer, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      serialize(writer, (Void) instance);
    }

    @Override
    public void deserial(SerializationStreamReader reader, Object instance) throws SerializationException, org.quavitra.rpc.serialization.api.SerializationException {
      deserialize(reader, (Void) instance);
    }
  }

}
