/*
 * Tells the user that what they asked for (an alert, an order) isn't available in preview (demo) mode.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.ralnobex.MobileTrading.R;

public class PreviewModeDialog extends BaseDialogFragment {
    public static final String TAG = LogHelper.makeTag(PreviewModeDialog.class);

    public static PreviewModeDialog newInstance() {
        return new PreviewModeDialog();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.preview_mode_unavailable_title)
                .setMessage(R.string.preview_mode_unavailable_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
