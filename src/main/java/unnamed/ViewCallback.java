/*
 * Callback interface notified when a view is shown, hidden or reset.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void onShown(View view);

    void onHidden(View view);

    void onReset(View view);
}
