/*
 * On click, opens the owner RefreshFragment's filter dialog, but only when the owner already has a
 * definition; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final RefreshFragment owner;

    public ActionClickListener(RefreshFragment radarFragment) {
        this.owner = radarFragment;
    }

    @Override
    public void onClick(View view) {
        if (RefreshFragment.getDefinitionList(owner) != null) {
            RefreshFragment.startFilterActivityFor(owner);
        }
    }
}
