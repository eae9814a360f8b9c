/*
 * Click handler for a confirmation dialog item. It logs the stored key as an analytics event,
 * posts a DialogClosedEvent carrying the type and value on the default EventBus, then dismisses
 * the dialog.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {
    public final int type;
    public final String key;
    public final String value;
    public final ConfirmationDialogs owner;

    public ItemClickListener2(ConfirmationDialogs confirmationDialogs, String key1, int type1, String value1) {
        owner = confirmationDialogs;
        key = key1;
        type = type1;
        value = value1;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent(key);
        EventBus.getDefault().post(new ConfirmationDialogs.DialogClosedEvent(type, value));
        owner.dismiss();
    }
}
