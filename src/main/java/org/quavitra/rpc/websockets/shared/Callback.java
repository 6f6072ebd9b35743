package org.quavitra.rpc.websockets.shared;

/**
 * The answer to a call: a value of type T, or an error of type F.
 */
public interface Callback<T, F> {

  /**
   * T is Void where a call returns nothing, and the value is then null.
   */
  void onSuccess(T value);

  void onFailure(F error);
}
