package samples.easychatroom2.shared;

import org.quavitra.rpc.websockets.shared.Callback;

/**
 * What the chat server offers its clients.
 */
public interface ChatServer {

  /**
   * The callback gets null on success, or a reason string on failure.
   */
  void login(String username, Callback<Void, String> callback);

  void say(String message);
}
