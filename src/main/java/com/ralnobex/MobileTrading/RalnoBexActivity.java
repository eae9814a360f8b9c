package com.ralnobex.MobileTrading;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import unnamed.AlertDialogs;
import unnamed.ApiError;
import unnamed.StreamErrors;

/** Base of the main screen: its toolbar, its state, its error dialog and how it takes failed calls. */
public abstract class RalnoBexActivity extends AppCompatActivity {

    public abstract String getLogTag();

    /** The layout's toolbar (R.id.toolbar), or null when the layout has none. */
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public boolean isActivityResumed() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /** An error dialog (not yet shown) with the message and an OK button. */
    public DialogFragment showErrorDialog(String message) {
        return AlertDialogs.builder(getString(R.string.error_title), message)
                .setPositiveText(getString(android.R.string.ok))
                .build();
    }

    /** Leaves the signed-in screens, showing the title and text on the login screen. */
    public abstract void onLogout(String title, String text);

    /** A failed call: Fatal logs out, Recoverable offers a retry under the tag, BadInput shows the error. */
    public abstract void onNetworkError(ApiError.Severity severity, String title, String message);

    /** A failed call as NetworkErrorHandler hands it (code, message, retry tag), read as the severity the screen acts on. */
    public void onResult(StreamErrors.ErrorCode errorCode, String error, String retryTag) {
        ApiError.Severity severity;
        switch (errorCode) {
            case Fatal:
                severity = ApiError.Severity.Fatal;
                break;
            case Recoverable:
            case GenericFailure:
                severity = ApiError.Severity.Recoverable;
                break;
            default:
                severity = ApiError.Severity.BadInput;
        }
        onNetworkError(severity, error, retryTag);
    }
}
