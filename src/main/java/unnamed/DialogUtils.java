package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** Dialog helpers of the alert manager. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static AlertDialog createProgressDialog(Context context, String title, String message) {
        return ProgressDialogs.create(context, title, message);
    }
}
