/*
 * Reads big-endian values, ByteBuffer.wrap's default order, from one payload. Every primitive read
 * asks take for its byte count first, so a short payload fails with the position reached. A string
 * is an int length, negative for null, then its chars. An object is its type name, which the
 * TypeSerializer instantiates and then deserializes into, both reading on from this same reader.
 */
package org.quavitra.rpc.serialization.api.impl;

import java.nio.ByteBuffer;

import org.quavitra.rpc.serialization.api.SerializationException;
import org.quavitra.rpc.serialization.api.SerializationStreamReader;
import org.quavitra.rpc.serialization.api.TypeSerializer;

/**
 * Reads what a ByteBufferSerializationStreamWriter wrote, in the same order; reading past the end
 * of the payload throws.
 */
public class ByteBufferSerializationStreamReader implements SerializationStreamReader {
  private final TypeSerializer serializer;
  private final ByteBuffer buffer;

  public ByteBufferSerializationStreamReader(TypeSerializer serializer, byte[] payload) {
    this.serializer = serializer;
    this.buffer = ByteBuffer.wrap(payload);
  }

  /**
   * Only checks, then returns the shared buffer so the caller's relative get both reads and
   * advances; with 3 bytes left, readInt throws and the position stays where it was.
   */
  private ByteBuffer take(int bytes) throws SerializationException {
    if (buffer.remaining() < bytes) {
      throw new SerializationException("payload ends at byte " + buffer.position());
    }
    return buffer;
  }

  /**
   * Every item takes at least one byte, so no honest count is larger than the bytes left.
   */
  @Override
  public void claimItems(int count) throws SerializationException {
    if (count < 0 || count > buffer.remaining()) {
      throw new SerializationException("cannot claim " + count + " items with " + buffer.remaining() + " bytes left");
    }
  }

  @Override
  public boolean readBoolean() throws SerializationException {
    // Any nonzero byte reads as true.
    return readByte() != 0;
  }

  @Override
  public byte readByte() throws SerializationException {
    return take(1).get();
  }

  @Override
  public char readChar() throws SerializationException {
    return take(2).getChar();
  }

  @Override
  public double readDouble() throws SerializationException {
    return take(8).getDouble();
  }

  @Override
  public float readFloat() throws SerializationException {
    return take(4).getFloat();
  }

  @Override
  public int readInt() throws SerializationException {
    return take(4).getInt();
  }

  @Override
  public long readLong() throws SerializationException {
    return take(8).getLong();
  }

  @Override
  public short readShort() throws SerializationException {
    return take(2).getShort();
  }

  @Override
  public String readString() throws SerializationException {
    int length = readInt();
    if (length < 0) {
      return null;
    }
    // The array is allocated only after this; at 2 bytes a char, length 3 with 4 bytes left still
    // passes, and the third readChar then throws in take.
    claimItems(length);
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = readChar();
    }
    return new String(chars);
  }

  @Override
  public Object readObject() throws com.google.gwt.user.client.rpc.SerializationException {
    String typeName = readString();
    if (typeName == null) {
      return null;
    }
    Object instance = serializer.instantiate(this, typeName);
    // Follows instantiate because create reads first; this fills the object that instantiate
    // returned.
    serializer.deserialize(this, instance, typeName);
    return instance;
  }
}
