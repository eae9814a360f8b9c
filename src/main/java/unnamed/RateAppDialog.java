package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

/**
 * Asks the user to rate the app (MainActivity shows it after three fresh launches). Rate opens the
 * store listing and asks no more; Not now starts the count again; No thanks skips this version.
 */
public class RateAppDialog extends BaseDialogFragment {

    public static RateAppDialog newInstance() {
        return new RateAppDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app_rate, (dialog, which) -> rate())
                .setNeutralButton(R.string.rate_app_later, (dialog, which) -> TSA.preferences.setAppRateLaunchesCount(0))
                .setNegativeButton(R.string.rate_app_no_thanks, (dialog, which) ->
                        TSA.preferences.setAppRateSkipVersion(AppVersionHelper.getVersionCode(requireContext())))
                .create();
    }

    private void rate() {
        Analytics.logEvent("Rate App Dialog: Rate Selected");
        TSA.preferences.setAppRated();
        Uri uri = Uri.parse("market://details?id=" + requireContext().getPackageName());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), R.string.android_market_unavailable, Toast.LENGTH_LONG).show();
        }
    }
}
