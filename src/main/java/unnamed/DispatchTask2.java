/*
 * Runnable that passes its item to the handler it gets from the owning Task at the moment it runs.
 */
package unnamed;

public class DispatchTask2 implements Runnable {
    public final Task owner;
    public final DispatchItem item;

    public DispatchTask2(Task owner, DispatchItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        Task.getHandler(owner).handle(item);
    }
}
