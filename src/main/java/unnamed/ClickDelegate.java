/*
 * Click listener that runs the host's action and then dismisses its dialog, in that order.
 */
package unnamed;

import android.view.View;

public class ClickDelegate implements View.OnClickListener {

    public final ActionHandler host;

    public ClickDelegate(ActionHandler host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.performAction();
        host.dismissDialog();
    }
}
