/*
 * Binds a fixed index to a Fonts.ItemSelectListener, so the selection can be posted or run later
 * as a plain Runnable.
 */
package unnamed;

public class IndexedRunnable implements Runnable {
    public final Fonts.ItemSelectListener callback;
    public final int index;

    public IndexedRunnable(Fonts.ItemSelectListener callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        this.callback.onItemSelected(index);
    }
}
