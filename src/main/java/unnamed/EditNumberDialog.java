/*
 * A dialog fragment for editing one value, either as free text or as a decimal number, and
 * confirming it with a Done button. newInstance stores the starting value and the input mode on
 * the instance before the dialog is built. onCreateDialog fills the edit field, picks the keyboard
 * type and a themed icon, and gives the field to an EditDoneListener. Callers attach a Listener
 * through setListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

public class EditNumberDialog extends BaseDialogFragment {

    public final String tag = LogHelper.makeTag(LineStyleEditDialog.class);
    public String value;
    /**
     * Chooses both the keyboard type and the icon set in onCreateDialog.
     */
    public boolean numericInput = false;

    public interface Listener {
        void onNumberEntered(String newNumber);
    }

    public Listener listener;

    @Override
    public boolean isDismissable() {
        return true;
    }

    public static EditNumberDialog newInstance(String value, boolean numericInput) {
        EditNumberDialog dialog = new EditNumberDialog();
        dialog.value = value;
        dialog.numericInput = numericInput;
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("value", value);
        outState.putBoolean("numericInput", numericInput);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            value = savedInstanceState.getString("value", value);
            numericInput = savedInstanceState.getBoolean("numericInput", numericInput);
        }
        Analytics.logEvent("Edit Line Style Dialog: Page View");
        setCancelable(true);
        View view = View.inflate(getContext(), R.layout.dialog_edit_number, null);

        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        Button doneButton = (Button) view.findViewById(R.id.done_button);

        editText.setText(value);
        // Numeric mode accepts digits and a decimal point. Because the signed flag is absent, a
        // minus sign is not offered.
        editText.setInputType(numericInput ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);

        doneButton.setOnClickListener(new EditDoneListener(this, editText));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        // Opens the soft keyboard as soon as the dialog appears, so typing can start at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A window feature has to be requested before the dialog's content is installed, so this
        // is done right after create() and before the dialog is shown.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        setDialogTitle(view, getString(R.string.dialog_edit_line_text_title));

        final ImageView fxMenuFx = (ImageView) view.findViewById(android.R.id.icon);
        // Four icon choices: a value or text icon, each in a dark-theme or light-theme variant.
        fxMenuFx.setImageResource(numericInput ?
                TSA.preferences.getTheme() == ThemeMode.Dark ? R.drawable.ic_dialog_value : R.drawable.ic_dialog_value_light
                : TSA.preferences.getTheme() == ThemeMode.Dark ? R.drawable.ic_dialog_text : R.drawable.ic_dialog_text_light
        );
        fxMenuFx.setVisibility(View.VISIBLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on the back key or a touch outside, since both forms of cancelling are enabled
        // above.
        Log.d(tag, "dialog canceled");
        dismiss();
    }

    /** Shows the title in the layout's own title row (the window title is turned off). */
    public static void setDialogTitle(View view, String title) {
        ((TextView) view.findViewById(android.R.id.title)).setText(title);
    }
}
