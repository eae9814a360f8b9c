/*
 * Defers a call to Presenter.execute by capturing its presenter, model, request code and action.
 * The call can then be handed around as a Runnable and run later.
 */
package unnamed;

public final class PresenterRunnable2 implements Runnable
{
    public final Presenter presenter;
    public final CursorFactory model;
    public final int requestCode;
    public final Runnable action;

    public PresenterRunnable2(Presenter presenter, CursorFactory model, int requestCode, Runnable action)
    {
        this.presenter = presenter;
        this.model = model;
        this.requestCode = requestCode;
        this.action = action;
    }

    /**
     * A static factory that returns the same kind of object, typed as a plain Runnable.
     */
    public static Runnable create(Presenter presenter, CursorFactory model, int requestCode, Runnable action)
    {
        return new PresenterRunnable2(presenter, model, requestCode, action);
    }

    @Override
    public void run()
    {
        Presenter.execute(this.presenter, this.model, this.requestCode, this.action);
    }
}
