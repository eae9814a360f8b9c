/*
 * Builds a developer dialog that loads saved settings from TSA.globalPreferences into spinners and
 * checkboxes. It also lets the user copy two push-messaging identifiers to the clipboard or wipe
 * stored data. n() inflates the layout, binds the view fields and wires the buttons, then calls
 * setupNetworkViews and setupLightspeedViews, which fill the spinners and select the saved
 * targets. The custom-environment checkbox switches input between the two spinners and the URL
 * field through updateCustomEnvironmentState. Nothing is written back until the OK handler runs,
 * so Cancel discards every edit.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.TSNetwork;

@Instrumented
public class DebugOptionsDialog extends BaseDialogFragment {

    public static final String TAG = LogHelper.makeTag(DebugOptionsDialog.class);
    /**
     * These view fields are null until n() binds them from the inflated layout, so the setup and
     * select methods must only run after that.
     */
    public Spinner networkSpinner;
    public Spinner lightspeedSpinner;
    public CheckBox customEnvCheckBox;
    public EditText customUrlEdit;
    public CheckBox forceServerModeCheckBox;
    public CheckBox forceMigrationCheckBox;
    /**
     * Cached wrapper, created on first use by getThemedContext and reused by both spinner
     * adapters.
     */
    public Context themedContext;

    @Override
    public boolean isDismissable() {
        return true;
    }


    public final TSNetwork.Target getLightspeedTarget(int index) {
        return TSNetwork.getTargets()[index];
    }

    /**
     * Maps a spinner position back to a target. The network spinner is filled from the same
     * getTargets() array, so positions line up, and an index outside that array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final TSNetwork.Target getNetworkTarget(int index) {
        return TSNetwork.getTargets()[index];
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent("Debug Options Dialog: Page View");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getContext(), R.layout.dialog_debug_options, null);

        TextView title = view.findViewById(android.R.id.title);
        title.setText("Debug Options");

        ImageView icon = view.findViewById(android.R.id.icon);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));

        networkSpinner = view.findViewById(R.id.network_environment);
        lightspeedSpinner = view.findViewById(R.id.lightspeed_environment);
        customEnvCheckBox = view.findViewById(R.id.use_custom_environment_checkbox);
        customUrlEdit = view.findViewById(R.id.custom_lightspeed_env_url);

        // Copies the token held in global preferences, not a freshly fetched one, as labelled
        // plain text.
        view.findViewById(R.id.fcm_id_button).setOnClickListener(v2 -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("FCM Token", TSA.globalPreferences.getFcmToken());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "FCM token copied to clipboard", Toast.LENGTH_SHORT).show();
        });

        view.findViewById(R.id.copy_firebase_instance_id_button).setOnClickListener(v2 -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Firebase Instance Id", FirebaseInstanceId.getInstance().getId());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "Firebase Instance id copied to clipboard", Toast.LENGTH_SHORT).show();
        });

        forceServerModeCheckBox = view.findViewById(R.id.force_watchlist_server_mode);
        forceServerModeCheckBox.setChecked(TSA.globalPreferences.isForceWatchlistServerMode());

        forceMigrationCheckBox = view.findViewById(R.id.force_watchlist_migration);
        forceMigrationCheckBox.setChecked(TSA.globalPreferences.isForceWatchlistMigration());

        // Starts ClearDataTask in the background, then clears the preferences and posts
        // ClearDataEvent before the task has necessarily finished. Listeners of the event must not
        // rely on the task's work being done.
        view.findViewById(R.id.clear_global_data).setOnClickListener(b -> {
            AsyncTaskInstrumentation.execute(new ClearDataTask(requireContext()));
            TSA.globalPreferences.clear();
            EventBus.getDefault().post(new ClearDataEvent());
            dismiss();
        });

        // The checkbox still has its layout default here. setupLightspeedViews later calls
        // setChecked, whose listener fires only when the state changes. Applying the unchecked
        // state up front keeps the spinners enabled and the URL field disabled when the saved flag
        // is also false.
        if(!customEnvCheckBox.isChecked()) {
            updateCustomEnvironmentState(false);
        }

        builder.setView(view);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();
        // Requested before the dialog is shown, since window features cannot be added once content
        // is set. The layout supplies its own title and icon views instead.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View cancelButton = view.findViewById(R.id.bar_cancel_button);
        cancelButton.setOnClickListener(v -> dialog.cancel());

        View okButton = view.findViewById(R.id.bar_ok_button);
        // Writes all six settings in one pass from the current widget state, including the URL
        // even when custom mode is off, then closes the dialog.
        okButton.setOnClickListener(v -> {
            TSA.globalPreferences.setNetworkTarget(getNetworkTarget(networkSpinner.getSelectedItemPosition()));
            TSA.globalPreferences.setLightspeedTarget(getLightspeedTarget(lightspeedSpinner.getSelectedItemPosition()));
            TSA.globalPreferences.setUseCustomEnvironment(customEnvCheckBox.isChecked());
            TSA.globalPreferences.setCustomEnvironmentUrl(customUrlEdit.getText().toString());
            TSA.globalPreferences.setForceWatchlistServerMode(forceServerModeCheckBox.isChecked());
            TSA.globalPreferences.setForceWatchlistMigration(forceMigrationCheckBox.isChecked());
            dialog.dismiss();
        });

        // Runs after the fields are bound. Each setup installs an adapter before selecting the
        // saved target, because the selection loops read that adapter.
        setupNetworkViews();
        setupLightspeedViews();

        return dialog;
    }

    public Context getThemedContext() {

        // Built from super.getContext() on the first call and kept, so both adapters share one themed
        // context.
        if (themedContext == null) {
            themedContext = new ContextThemeWrapper(super.getContext(), R.style.Theme_Now_light);
        }

        return themedContext;
    }

    /**
     * Scans the adapter for the very object that was saved, using identity, which holds for enum
     * constants. A null saved target or no match leaves the spinner at its current selection,
     * position 0 right after setAdapter.
     */
    public void selectLightspeedTarget() {
        TSNetwork.Target lightSpeedTarget = TSA.globalPreferences.getRegionTarget();
        if (lightSpeedTarget != null) {
            // Set the spinner to match the LightSpeed target
            SpinnerAdapter adapter = lightspeedSpinner.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) == lightSpeedTarget) {
                    lightspeedSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Same identity scan as selectLightspeedTarget, against the network adapter. It relies on
     * setupNetworkViews having set that adapter first, or getAdapter returns null.
     */
    public void selectNetworkTarget() {
        TSNetwork.Target networkTarget = TSA.globalPreferences.getApiTarget();
        if (networkTarget != null) {
            // Set the spinner to match the TSNetwork target
            SpinnerAdapter adapter = networkSpinner.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) == networkTarget) {
                    networkSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    public final void setupLightspeedViews() {
        String customEnvUrl = TSA.globalPreferences.getCustomEndpoint();
        // The URL field is filled even when custom mode is off, so ticking the checkbox shows the
        // saved address.
        customUrlEdit.setText(customEnvUrl);

        ArrayAdapter<TSNetwork.Target> arrayAdapter = new ArrayAdapter<>(getThemedContext(), android.R.layout.simple_spinner_item, TSNetwork.Target.values());
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lightspeedSpinner.setAdapter(arrayAdapter);

        // The listener is attached before setChecked, so restoring the saved flag also applies its
        // enabled state whenever it differs from the layout default.
        customEnvCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateCustomEnvironmentState(isChecked));
        customEnvCheckBox.setChecked(TSA.globalPreferences.isCustomEndpointEnabled());

        selectLightspeedTarget();
    }

    public final void setupNetworkViews() {

        ArrayAdapter<TSNetwork.Target> arrayAdapter = new ArrayAdapter<>(getThemedContext(), android.R.layout.simple_spinner_item, TSNetwork.getTargets());
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        networkSpinner.setAdapter(arrayAdapter);

        selectNetworkTarget();
    }

    /**
     * Keeps the two input modes exclusive: true disables both target spinners and enables the URL
     * field, and false does the reverse.
     */
    public final void updateCustomEnvironmentState(boolean useCustom) {

        networkSpinner.setEnabled(!useCustom);
        lightspeedSpinner.setEnabled(!useCustom);
        customUrlEdit.setEnabled(useCustom);
    }

    /**
     * Empty marker, posted on EventBus after global data is cleared.
     */
    public static class ClearDataEvent {
    }
}
