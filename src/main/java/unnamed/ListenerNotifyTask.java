/*
 * Task that, when executed, reports a failure to the listener with a ConnectionResult built from
 * code 16 and a null second argument.
 */
package unnamed;

public final class ListenerNotifyTask extends LockedTask {
  public final ConnectionHelper.Callback listener;

  public ListenerNotifyTask(
      ClientOwner connectionHelper,
      TaskLooper looper,
      ConnectionHelper.Callback listener) {
    super(looper);
    this.listener = listener;
  }

  @Override
  public final void execute() {
    listener.onFailure(new ConnectionResult(16, null));
  }
}
