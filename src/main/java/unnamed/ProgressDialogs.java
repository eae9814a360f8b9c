package unnamed;


import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

import java.math.BigDecimal;

/** Progress and notice dialogs, with the small checks their callers share. */
public final class ProgressDialogs {
    private static final String TAG = LogHelper.makeTag(ProgressDialogs.class);

    private ProgressDialogs() {
    }

    /** A non-cancelable dialog (not yet shown) with a spinner beside the message. */
    public static AlertDialog create(Context context, String title, String message) {
        int padding = ThemeAttrs.dpToPx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(layout).create();
        dialog.setCancelable(false);
        return dialog;
    }

    /** Tells the user that the screen asked for isn't available in preview (demo) mode. */
    /** The server the app talks to: the custom endpoint when one is set, else the environment's name. */
    public static String getServerName(Context context) {
        return TSA.globalPreferences.isCustomEndpointEnabled()
                ? TSA.globalPreferences.getCustomEndpoint()
                : TSA.globalPreferences.getApiTarget().name();
    }

    public static void showPreviewModeUnavailable(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.preview_mode_unavailable_title)
                .setMessage(R.string.preview_mode_unavailable_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Opens an email to address with the given subject, through a chooser titled chooserTitle. */
    public static void launchEmail(Activity activity, int chooserTitle, int subject, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subject));
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(chooserTitle)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No email app", e);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLessThan(BigDecimal first, BigDecimal second) {
        return ThemeAttrs.compare(first, second) < 0;
    }

    public static boolean sameText(CharSequence first, CharSequence second) {
        return first == null ? second == null : second != null && first.toString().contentEquals(second);
    }
}
