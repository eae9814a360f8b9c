/*
 * Runs work for a StateManager on the thread of the given Looper, choosing the action by
 * message.what.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class StateManagerHandler extends LooperHandler {
  public final StateManager stateManager;

  public StateManagerHandler(StateManager stateManager, Looper looper) {
    super(looper);
    this.stateManager = stateManager;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        LockedTask task = (LockedTask) message.obj;
        task.executeLocked(stateManager);
        break;
      // Rethrowing the RuntimeException carried in obj makes it surface on the looper thread
      // rather than on the thread that posted it.
      case 2:
        throw (RuntimeException) message.obj;
      default:
        Log.w("GACStateManager", new StringBuilder(31).append("Unknown message id: ").append(message.what).toString());
    }
  }
}
