/*
 * Click listener that logs a dismiss analytics event and then closes the NotEntitledDialog given
 * at construction.
 */
package unnamed;

import android.view.View;

public class NotEntitledDismissListener implements View.OnClickListener {
    public final NotEntitledDialog dialog;

    public NotEntitledDismissListener(NotEntitledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Not Entitled Dialog: Dismiss");
        dialog.dismiss();
    }
}
