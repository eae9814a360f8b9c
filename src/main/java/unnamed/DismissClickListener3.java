/*
 * On click, logs a dismiss analytics event and then dismisses the NotEntitledDialog that owns it.
 */
package unnamed;

import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {
    public final NotEntitledDialog owner;

    public DismissClickListener3(NotEntitledDialog notEntitledDialog) {
        this.owner = notEntitledDialog;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Not Entitled Dialog: Dismiss");
        owner.dismiss();
    }
}
