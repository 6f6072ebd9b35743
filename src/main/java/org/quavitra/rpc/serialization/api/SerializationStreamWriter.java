package org.quavitra.rpc.serialization.api;

/**
 * A GWT writer, so the GWT custom field serializers write to it.
 */
public interface SerializationStreamWriter extends com.google.gwt.user.client.rpc.SerializationStreamWriter {
}
