/*
 * Wraps a Toolbar so its r() method can be called later through the Runnable interface.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public class ToolbarRunnable implements Runnable {
    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        toolbar.r();
    }
}
