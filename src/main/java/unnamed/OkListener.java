/*
 * Closes the dialog whose button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class OkListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance serves every dialog, because the listener keeps no state and acts only
     * on the dialog it is given.
     */
    public static final OkListener INSTANCE = new OkListener();

    private OkListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
