/*
 * "Call support" in the report-a-problem dialog: opens the dialer with the support number and
 * closes the dialog.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnobex.MobileTrading.R;

public class CallSupportListener implements View.OnClickListener {
    public final ReportProblemDialogFragment fragment;

    public CallSupportListener(ReportProblemDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("Report Problem: Call Support Clicked");
        v.getContext().startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + v.getContext().getString(R.string.support_phone_number))));
        fragment.dismiss();
    }
}
