/*
 * Click listener that redraws the parent of the host's child view, whatever view was actually
 * clicked.
 */
package unnamed;

import android.view.View;

public class ViewInvalidator implements OnViewClickListener {
    public final ViewHost2 host;

    public ViewInvalidator(ViewHost2 host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View view) {
        View parent = (View)host.childView.getParent();
        parent.invalidate();
    }
}
