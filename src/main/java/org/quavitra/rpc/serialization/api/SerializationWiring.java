package org.quavitra.rpc.serialization.api;

/**
 * Marks the interface through which an endpoint writes and reads its values; its implementation
 * hands each value to the streams and so to the type serializer it creates.
 */
public @interface SerializationWiring {
}
