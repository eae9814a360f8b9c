/*
 * Shows a notice dialog with cancel, email-support and call-support buttons, built from a custom
 * layout. The call button depends on the device: if it cannot place calls, the button and the
 * divider next to it are hidden, and otherwise the button gets a call listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

public class ReportProblemDialogFragment extends BaseDialogFragment {
    public final String tag = LogHelper.makeTag(ReportProblemDialogFragment.class);

    /**
     * A no-argument factory that creates a plain instance with no argument bundle.
     */
    public static ReportProblemDialogFragment newInstance() {
        return new ReportProblemDialogFragment();
    }

    public final boolean isPhoneAvailable() {
        // Checked each time the dialog is created, so the call button reflects what the device can
        // currently do.
        return AppVersionHelper.canMakeCalls(this.getActivity());
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent("EULA Dialog: Page View");
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this.getActivity());
        View mView = View.inflate(this.getContext(), R.layout.report_problem_dialog, null);
        mBuilder.setView(mView);
        Dialog mDialog = mBuilder.create();
        // Must come before the dialog shows, since features cannot be requested once the window
        // content is set.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Button mButton1;
        ((TextView) mView.findViewById(android.R.id.title)).setText(this.getString(R.string.notice));
        ((TextView) mView.findViewById(android.R.id.title)).setGravity(17);

        ((Button) mView.findViewById(R.id.report_problem_cancel)).setOnClickListener(new CancelClickListener(this, mDialog));
        ((Button) mView.findViewById(R.id.report_problem_email_support)).setOnClickListener(new ReportProblemEmailListener(this));
        mButton1 = (Button) mView.findViewById(R.id.report_problem_call_support);

        // When calls are unsupported, the button never gets a listener and both views are set to
        // visibility 8.
        if (!this.isPhoneAvailable()) {
            mButton1.setVisibility(8);
            mView.findViewById(R.id.divider_2).setVisibility(8);
        } else {
            mButton1.setOnClickListener(new CallSupportListener(this));
        }
        return mDialog;
    }
}
