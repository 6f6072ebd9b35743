/*
 * Each TypeSerializer step looks up the field serializer for the type name anew and calls its
 * matching method: serialize calls serial, instantiate calls create, deserialize calls deserial.
 * The subclass supplies the lookup and the checksum; a field serializer that keeps the default
 * create makes instantiate throw.
 */
package org.quavitra.rpc.serialization.api.impl;

import com.google.gwt.user.client.rpc.SerializationException;

import org.quavitra.rpc.serialization.api.FieldSerializer;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;
import org.quavitra.rpc.serialization.api.TypeSerializer;

/**
 * Hands each step to the field serializer that the subclass keeps under the type name.
 */
public abstract class TypeSerializerImpl implements TypeSerializer {

  /**
   * Gets the type name exactly as the writer wrote it, for example "char[]".
   */
  protected abstract FieldSerializer serializer(String serName);

  @Override
  public void serialize(SerializationStreamWriter writer, Object instance, String typeName) throws SerializationException {
    serializer(typeName).serial(writer, instance);
  }

  @Override
  public Object instantiate(SerializationStreamReader reader, String typeName) throws SerializationException {
    return serializer(typeName).create(reader);
  }

  @Override
  public void deserialize(SerializationStreamReader reader, Object instance, String typeName) throws SerializationException {
    serializer(typeName).deserial(reader, instance);
  }
}
