package org.quavitra.rpc.serialization.api;

/**
 * The project's own serialization failure; it is a GWT SerializationException, so a caller that
 * catches GWT's catches this too.
 */
public class SerializationException extends com.google.gwt.user.client.rpc.SerializationException {

  /**
   * Only a message is kept; callers put the failing numbers into it.
   */
  public SerializationException(String message) {
    super(message);
  }
}
