/*
 * Appends big-endian values to a heap buffer that starts at 64 bytes; every write first asks room
 * for its size, which swaps in a larger buffer when needed. A string is its char count and its
 * UTF-16 chars. An object is its canonical type name, such as "char[]", then whatever the
 * TypeSerializer writes for that name.
 */
package org.quavitra.rpc.serialization.api.impl;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.quavitra.rpc.serialization.api.SerializationException;
import org.quavitra.rpc.serialization.api.SerializationStreamWriter;
import org.quavitra.rpc.serialization.api.TypeSerializer;

/**
 * Writes big-endian values into a growing buffer; toByteArray hands out what was written, for a
 * ByteBufferSerializationStreamReader on the other side.
 */
public class ByteBufferSerializationStreamWriter implements SerializationStreamWriter {
  private final TypeSerializer serializer;
  private ByteBuffer buffer = ByteBuffer.allocate(64);

  public ByteBufferSerializationStreamWriter(TypeSerializer serializer) {
    this.serializer = serializer;
  }

  public byte[] toByteArray() {
    // Copies the bytes up to the position, so later writes don't change an array already handed
    // out.
    return Arrays.copyOf(buffer.array(), buffer.position());
  }

  private ByteBuffer room(int bytes) {
    if (buffer.remaining() < bytes) {
      // With 62 of 64 bytes used, writeLong allocates max(128, 70) = 128 bytes.
      ByteBuffer larger = ByteBuffer.allocate(Math.max(2 * buffer.capacity(), buffer.position() + bytes));
      // flip bounds the old buffer at what was written, so put copies just those bytes and leaves
      // the new buffer positioned after them.
      buffer = larger.put(buffer.flip());
    }
    return buffer;
  }

  @Override
  public void writeBoolean(boolean value) {
    writeByte(value ? (byte) 1 : 0);
  }

  @Override
  public void writeByte(byte value) {
    room(1).put(value);
  }

  @Override
  public void writeChar(char value) {
    room(2).putChar(value);
  }

  @Override
  public void writeDouble(double value) {
    room(8).putDouble(value);
  }

  @Override
  public void writeFloat(float value) {
    room(4).putFloat(value);
  }

  @Override
  public void writeInt(int value) {
    room(4).putInt(value);
  }

  @Override
  public void writeLong(long value) {
    room(8).putLong(value);
  }

  @Override
  public void writeShort(short value) {
    room(2).putShort(value);
  }

  /**
   * The char count, -1 for null, then the chars.
   */
  @Override
  public void writeString(String value) {
    writeInt(value == null ? -1 : value.length());
    if (value != null) {
      for (int i = 0; i < value.length(); i++) {
        writeChar(value.charAt(i));
      }
    }
  }

  /**
   * The type name, null for null, then what the type serializer writes under that name.
   */
  @Override
  public void writeObject(Object instance) throws com.google.gwt.user.client.rpc.SerializationException {
    if (instance == null) {
      writeString(null);
      return;
    }
    String typeName = instance.getClass().getCanonicalName();
    writeString(typeName);
    // The name goes first so the reader knows the type before create runs.
    serializer.serialize(this, instance, typeName);
  }
}
