package com.ralnobex.MobileTrading;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import unnamed.AlertDialogs;
import unnamed.ApiError;
import unnamed.StreamErrors;
import unnamed.ThemeMode;

/** Base of the main screen: its toolbar, its state, its error dialog and how it takes failed calls. */
public abstract class RalnoBexActivity extends AppCompatActivity {

    public abstract String getLogTag();

    /** The screen is made in the theme the user chose in the settings. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(TSA.preferences.getTheme() == ThemeMode.Dark ? R.style.Theme_Ts_dark : R.style.Theme_Ts_light);
        super.onCreate(savedInstanceState);
    }

    /** Back after the inactivity timeout (TSA has timed the session out): the screen leaves for the login. */
    @Override
    protected void onResume() {
        super.onResume();
        if (TSA.isLoggedIn() && !TSA.Companion.isSessionActive()) {
            onLogout(getString(R.string.disconnected), getString(R.string.unauthorized_session));
        }
    }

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
