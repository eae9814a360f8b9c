/*
 * Runnable that acts on its RecyclerView only while E is set and no layout is already requested.
 * If B is clear it requests a layout; otherwise, if H is set it sets G, else it calls c().
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class PendingLayoutRequest implements Runnable {

    public final RecyclerView recyclerView;

    public PendingLayoutRequest(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (recyclerView.E && !recyclerView.isLayoutRequested()) {
            if (!recyclerView.B) {
                recyclerView.requestLayout();
            } else if (recyclerView.H) {
                recyclerView.G = true;
            } else {
                recyclerView.c();
            }
        }
    }

}
