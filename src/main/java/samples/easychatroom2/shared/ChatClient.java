package samples.easychatroom2.shared;

import org.quavitra.rpc.websockets.shared.Callback;

/**
 * What the chat server calls on each client.
 */
public interface ChatClient {

  void say(String username, String message);

  void join(String username);

  void part(String username);

  /**
   * Answering through the callback sends the reply on the negated callback id.
   */
  void ping(Callback<Void, Void> callback);

  void onError(Throwable error);
}
