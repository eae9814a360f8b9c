package com.ralnobex.MobileTrading;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import unnamed.AlertDialogs;

/** Base of the main screen: its toolbar, its state and its error dialog. */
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
}
