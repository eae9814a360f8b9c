/*
 * On click, runs the owner's action handler and then its after-click step, in that order.
 */
package unnamed;

import android.view.View;

public class ActionClickListener2 implements View.OnClickListener {
    public final ActionHandler owner;

    public ActionClickListener2(ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleActionClick();
        owner.afterActionClick();
    }
}
