/*
 * Wraps a Presenter, a request Model and a position as a TaskRunner task. Its execute calls
 * Presenter.fetch with those three values and returns the result unchanged.
 */
package unnamed;

public final class AlertRequestCallable implements TaskRunner.Task {
  public final Presenter owner;
  public final Model     request;
  public final int       position;

  public AlertRequestCallable(Presenter fragment, Model r, int p) {
    owner = fragment;
    request = r;
    position = p;
  }

  public static TaskRunner.Task create(Presenter fragment, Model r, int p) {
    return new AlertRequestCallable(fragment, r, p);
  }

  @Override
  public Object execute() {
    return Presenter.fetch(owner, request, position);
  }
}
