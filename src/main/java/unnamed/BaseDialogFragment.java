package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: a subclass says whether the user may dismiss it (back key, touch
 * outside) and whether it survives a configuration change.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public String getLogTag() {
        return LogHelper.makeTag(getClass());
    }

    /** False keeps the dialog up until the app closes it. */
    public boolean isDismissable() {
        return true;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public boolean shouldRetainState() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(isDismissable());
        if (shouldRetainState()) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isDismissable() && isCancelableOnTouchOutside());
        }
    }
}
