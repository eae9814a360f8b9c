/*
 * Builds a dialog listing third-party licenses. onCreateDialog inflates the layout under a
 * dark-themed context and sets the icon, title and OK button. It then appends six header-and-body
 * sections, all sharing one license text, to the license_body container. addLicenseSection reads
 * themeContext for its text color, so it may only run after onCreateDialog has set that field.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

/**
 * DialogFragment that displays information about third party licenses
 */
public class LicensesDialogFragment extends BaseDialogFragment {
    public final String tag = LogHelper.makeTag(LicensesDialogFragment.class);
    public Context themeContext;

    /**
     * Each call appends a header view and then a body view to parent; the body's larger bottom
     * padding (40 px against 20) separates one section from the next.
     */
    public final void addLicenseSection(String licenseHeader, String licenseBody, LinearLayout parent) {
        // Resolved from the themed context rather than the fragment's own, so the text color
        // follows the dark dialog theme.
        int textColor = ThemeAttrs.resolveColor(this.themeContext, R.attr.dialog_text_color);
        TextView mTextView;

        TextView tv2 = new TextView(this.getActivity());
        tv2.setText(licenseHeader);
        tv2.setGravity(17);
        tv2.setPadding(5, 5, 5, 20);
        tv2.setTextColor(textColor);
        parent.addView(tv2);

        mTextView = new TextView(this.getActivity());
        mTextView.setText(licenseBody);
        mTextView.setPadding(5, 5, 5, 40);
        mTextView.setTextColor(textColor);
        parent.addView(mTextView);
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent("Licenses Dialog: Page View");
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this.getActivity());
        this.themeContext = new ContextThemeWrapper(this.getContext(), R.style.Theme_Now_dark);
        View mView = LayoutInflater.from(this.themeContext).inflate(R.layout.licenses_dialog, null);
        mBuilder.setView(mView);
        Dialog mDialog = mBuilder.create();
        // Requested before the dialog is shown, because window features cannot be requested once
        // its content is set.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ImageView mImageView = (ImageView) mView.findViewById(android.R.id.icon);
        mImageView.setImageResource(R.drawable.ic_notification_icon);
        mImageView.setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(android.R.id.title)).setText(this.getString(R.string.third_party_licenses));
        Button mButton = (Button) mView.findViewById(R.id.ok_button);
        // The listener receives both this fragment and the dialog instance.
        mButton.setOnClickListener(new LicenseOkListener(this, mDialog));

        // Loaded once and reused as the body of every section below.
        String apache2LicenseText = this.getString(R.string.apache_2_license);

        LinearLayout ll = (LinearLayout) mView.findViewById(R.id.license_body);
        // Sections appear in the order of these calls.
        addLicenseSection(this.getString(R.string.apache_components_license), apache2LicenseText, ll);
        addLicenseSection(this.getString(R.string.drag_sort_list_view_license), apache2LicenseText, ll);
        addLicenseSection(this.getString(R.string.event_bus_license), apache2LicenseText, ll);
        addLicenseSection(this.getString(R.string.google_gson_license), apache2LicenseText, ll);
        addLicenseSection(this.getString(R.string.square_license), apache2LicenseText, ll);
        addLicenseSection(this.getString(R.string.volley_license), apache2LicenseText, ll);
        return mDialog;
    }
}
