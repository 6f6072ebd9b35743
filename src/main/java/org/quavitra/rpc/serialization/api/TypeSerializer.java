package org.quavitra.rpc.serialization.api;

import com.google.gwt.user.client.rpc.SerializationException;

/**
 * Writes, creates and reads an object by its type name; the streams call it for every object.
 */
public interface TypeSerializer {

  /**
   * Identifies this set of type serializers; an endpoint's checksum ends with it.
   */
  String getChecksum();

  void serialize(SerializationStreamWriter writer, Object instance, String typeName) throws SerializationException;

  /**
   * Only makes the object; deserialize then fills it from the same reader.
   */
  Object instantiate(SerializationStreamReader reader, String typeName) throws SerializationException;

  void deserialize(SerializationStreamReader reader, Object instance, String typeName) throws SerializationException;
}
