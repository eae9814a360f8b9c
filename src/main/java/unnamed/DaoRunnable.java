/*
 * Runnable that calls execute on the given navigation target, on whichever thread runs it.
 */
package unnamed;

public class DaoRunnable implements Runnable {
    public final NavigationTarget target;

    public DaoRunnable(NavigationTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.execute();
    }
}
