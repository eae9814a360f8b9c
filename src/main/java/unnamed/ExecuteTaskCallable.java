/*
 * Captures five arguments so that Presenter.a can run later as a Scheduler.Task; execute passes
 * them back unchanged and returns whatever Presenter.a returns.
 */
package unnamed;

public final class ExecuteTaskCallable implements Scheduler.Task {
    public final Presenter owner;
    public final Bo context;
    /**
     * Raw Iterable kept by reference; changes the caller makes before execute runs are seen by
     * Presenter.a.
     */
    public final Iterable items;
    public final Model model;
    public final int number;

    public ExecuteTaskCallable(Presenter presenter, Bo bo, Iterable iterable, Model model, int i) {
        this.owner = presenter;
        this.context = bo;
        this.items = iterable;
        this.model = model;
        this.number = i;
    }

    /**
     * Same as the constructor, but typed as Scheduler.Task for callers.
     */
    public static Scheduler.Task create(Presenter presenter, Bo bo, Iterable iterable, Model model, int i) {
        return new ExecuteTaskCallable(presenter, bo, iterable, model, i);
    }

    @Override // unnamed.Scheduler.Task
    public Object execute() {
        return Presenter.a(this.owner, this.context, this.items, this.model, this.number);
    }
}
