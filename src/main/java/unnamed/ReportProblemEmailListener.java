/*
 * Click handler for the email choice in the report-a-problem dialog: it logs the choice, opens an
 * email to the support address with the support subject string, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.R;

public class ReportProblemEmailListener implements View.OnClickListener
{
    public ReportProblemEmailListener(ReportProblemDialogFragment owner)
    {
        this.mFragment = owner;
    }

    @Override
    public void onClick(View view)
    {
        // With no host activity there is nothing to launch the email from, so the click does
        // nothing and the dialog stays open.
        if (mFragment.getActivity() == null)
            return;

        Analytics.logEvent("Report A Problem : Email Selected");
        ProgressDialogs.launchEmail(mFragment.getActivity(), R.string.request_support,
                R.string.mail_request_support_subject, "support@app.example");

        mFragment.dismiss();
    }

    public final ReportProblemDialogFragment mFragment;
}
