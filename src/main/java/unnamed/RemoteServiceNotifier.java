/*
 * Copies the registry's scopes into its session and then hands the account accessor and those
 * scopes to each client callback, while running as a LockedTask2.
 */
package unnamed;

import java.util.ArrayList;

public final class RemoteServiceNotifier
  extends LockedTask2
{
  public final RemoteServiceRegistry registry;
  public final ArrayList<ApiOptions.ClientCallbacks> callbacks;

  public RemoteServiceNotifier(RemoteServiceRegistry registry, ArrayList callbacks)
  {
    // Only the registry is passed to the base task; the second argument is null.
    super(registry, null);
    this.registry = registry;
    this.callbacks = callbacks;
  }

  @Override
  public final void execute()
  {
    // Scopes are stored first, so every callback below reads the updated session scopes.
    RemoteServiceRegistry.getState(registry).session.scopes = RemoteServiceRegistry.getScopes(registry);
    ArrayList<ApiOptions.ClientCallbacks> list = callbacks;
    // The size is read once, so the loop covers the callbacks present when it starts.
    int size = list.size();
    int i = 0;
    while (i < size)
    {
      Object entry = list.get(i);
      i++;
      ((ApiOptions.ClientCallbacks)entry).getRemoteService(RemoteServiceRegistry.getAccountAccessor(registry), RemoteServiceRegistry.getState(registry).session.scopes);
    }
  }
}
