package org.quavitra.rpc.serialization.api;

/**
 * The three steps of one type: write, create from the stream, then read into what create made.
 * Each variant overrides only the steps it wires; the others do nothing, and create refuses.
 */
public interface FieldSerializer {

  /**
   * Writes the fields of instance; a variant that does not wire this step writes nothing.
   */
  default void serial(SerializationStreamWriter writer, Object instance) throws com.google.gwt.user.client.rpc.SerializationException {
  }

  default void deserial(SerializationStreamReader reader, Object instance) throws com.google.gwt.user.client.rpc.SerializationException {
  }

  /**
   * Refuses by default, so a type read without a wired create fails instead of yielding null.
   */
  default Object create(SerializationStreamReader reader) throws com.google.gwt.user.client.rpc.SerializationException {
    throw new SerializationException(getClass().getName() + " has no create");
  }
}
