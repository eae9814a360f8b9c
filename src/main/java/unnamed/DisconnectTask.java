/*
 * When run, disconnects the client held by the given Session3's connection.
 */
package unnamed;

public final class DisconnectTask implements Runnable {
   public final Session3 session;

   public DisconnectTask(Session3 session) {
      this.session = session;
   }

   @Override
   public final void run() {
      ApiClientManager.ClientConnection.getClient(session.connection).disconnect();
   }
}
