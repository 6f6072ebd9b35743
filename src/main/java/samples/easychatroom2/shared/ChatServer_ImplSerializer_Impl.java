/*
 * Maps each typed read and write onto the stream's readObject or writeObject, casting what is read
 * back to the declared type; createSerializer supplies the type serializer those streams dispatch
 * through.
 */
package samples.easychatroom2.shared;

import com.google.gwt.user.client.rpc.SerializationException;

import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;
import org.quavitra.rpc.serialization.api.TypeSerializer;

/**
 * Each value goes through the stream as an object, so through ChatServer_ImplSerializer_TypeSerializer.
 * The interface declares no exceptions, so a SerializationException is rethrown unchecked.
 */
public class ChatServer_ImplSerializer_Impl implements ChatServer_Impl.ChatServer_ImplSerializer {

  @Override
  public TypeSerializer createSerializer() {
    // A new instance on every call.
    return new ChatServer_ImplSerializer_TypeSerializer();
  }

  @Override
  public void writejava_lang_String(String instance, SerializationStreamWriter writer) {
    write(instance, writer);
  }

  @Override
  public void writejava_lang_Void(Void instance, SerializationStreamWriter writer) {
    write(instance, writer);
  }

  @Override
  public Void readjava_lang_Void(SerializationStreamReader reader) {
    // A Void can only be null, so any non-null object read here fails this cast.
    return (Void) read(reader);
  }

  @Override
  public String readjava_lang_String(SerializationStreamReader reader) {
    // Anything read here that is neither null nor a String throws ClassCastException at this cast.
    return (String) read(reader);
  }

  private static void write(Object instance, SerializationStreamWriter writer) {
    try {
      writer.writeObject(instance);
    } catch (SerializationException e) {
      // The cause stays attached; the unchecked exception rises through callers whose signatures
      // name no SerializationException.
      throw new IllegalStateException(e);
    }
  }

  private static Object read(SerializationStreamReader reader) {
    try {
      return reader.readObject();
    } catch (SerializationException e) {
      throw new IllegalStateException(e);
    }
  }
}
