package org.quavitra.rpc.serialization.api;

/**
 * A GWT reader, so the GWT custom field serializers read from it, that also hears of an array's
 * item count before the array is made.
 */
public interface SerializationStreamReader extends com.google.gwt.user.client.rpc.SerializationStreamReader {

  /**
   * Refuses a count that is negative or larger than what is left unread, so a forged length fails
   * before an array of that size is made.
   */
  void claimItems(int count) throws SerializationException;
}
