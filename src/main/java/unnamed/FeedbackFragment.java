/*
 * Builds the feedback screen, whose buttons open a feature-suggestion confirmation dialog, a
 * problem-report dialog, the store review page, an email composer or the phone dialer.
 * onCreateView inflates the layout, wires each button, hides buttons based on preview mode and the
 * FeatureFlags check, and then calls setupCallButton, which needs callSupportButton already
 * assigned. The suggest-feature flow spans two calls: the click registers the fragment on the
 * EventBus and shows a dialog tagged SUGGEST_FEATURE, and onEvent later unregisters and opens the
 * email. The call flow checks the CALL_PHONE permission first, and onRequestPermissionsResult
 * resumes it by calling callSupport once the user has answered.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

public class FeedbackFragment extends BaseFragment {
    public static final String TAG = LogHelper.makeTag(FeedbackFragment.class);

    public Button callSupportButton;

    /**
     * Recipient for suggest-feature emails, chosen once from the FeatureFlags check when the
     * fragment instance is constructed; later flag changes are not picked up by this instance.
     */
    public String feedbackEmail = FeatureFlags.isMonex() ? "feedback@partner.example" : "androidfeedback@company.example";

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logEvent("Feedback: Page View");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.feedback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

        Button suggestFeatureButton = view.findViewById(R.id.btn_suggestFeature);

        Button reportProblemButton = view.findViewById(R.id.btn_reportProblem);

        Button writeReviewButton = view.findViewById(R.id.btn_writeReview);

        callSupportButton = view.findViewById(R.id.btn_callSupport);

        Button emailButton = view.findViewById(R.id.btn_emailRalnoBex);

        suggestFeatureButton.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }

            // Registers so that onEvent receives the dialog's DialogClosedEvent; onEvent removes
            // the registration when the closed event carries non-empty text or no context is left.
            EventBus.getDefault().register(this);

            ConfirmationDialogs.Builder builder = new ConfirmationDialogs.Builder(
                    getString(R.string.notice),
                    FeatureFlags.isMonex() ? getString(R.string.useq_feedback_acknowledgement)
                            : getString(R.string.feedback_acknowledgement));
            builder.setAcceptText(getString(R.string.ok));
            // This tag comes back as event.text in onEvent, which matches it against the exact
            // string SUGGEST_FEATURE.
            builder.setTag("SUGGEST_FEATURE");

            builder.build().show(getActivity().getSupportFragmentManager(), null);
        });

        emailButton.setOnClickListener(v -> {
            if (getContext() == null) {
                return;
            }

            AppUtils.sendEmail(getContext(), R.string.feedback_preview_mode_feedback_by_email, R.string.preview_mode_mail_contact_sales_subject, "newaccounts@company.example");
        });

        reportProblemButton.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }

            ReportProblemDialogFragment reportProblemDialogFragment = ReportProblemDialogFragment.newInstance();
            reportProblemDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        });

        // Preview mode swaps the review and report buttons for the email button. The FeatureFlags
        // block runs afterwards, so when both apply it still hides the email, report and call
        // buttons.
        if (TSA.globalPreferences.isPreviewMode()) {
            writeReviewButton.setVisibility(View.GONE);

            reportProblemButton.setVisibility(View.GONE);

            emailButton.setVisibility(View.VISIBLE);
        }
        if (FeatureFlags.isMonex()) {
            reportProblemButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
            callSupportButton.setVisibility(View.GONE);
        }

        writeReviewButton.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }

            Analytics.logEvent("Main Activity Menu: Write Review Selected");
            // The market scheme points at this app's own package listing. NO_HISTORY keeps the
            // opened activity out of the back stack once the user leaves it, and NEW_DOCUMENT
            // opens it as a separate document task.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // startActivity throws when nothing can handle the market URI, and a long toast
                // reports the store as unavailable instead of letting the exception escape the
                // click.
                Toast.makeText(getActivity(), getResources().getString(R.string.android_market_unavailable),
                        Toast.LENGTH_LONG).show();

            }
        });

        // Picks the label and number resources for the call button. callSupport repeats this same
        // preview-mode check when it builds the dial intent.
        if (TSA.globalPreferences.isPreviewMode()) {
            setupCallButton(R.string.preview_mode_feedback_by_call, R.string.preview_mode_feedback_call_sales_phone_number);
        } else {
            setupCallButton(R.string.feedback_call_support, R.string.support_phone_number);
        }

        return view;
    }

    /**
     * Returns without wiring anything when the fragment has no context, which leaves the button
     * with its layout text and no click listener.
     */
    public final void setupCallButton(@StringRes int callButtonText, @StringRes int phoneNumberRes) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        callSupportButton.setText(callButtonText);

        callSupportButton.setOnClickListener(v -> {
            // Without CALL_PHONE the click only requests it, and the dial happens later from
            // onRequestPermissionsResult under PermissionRequestCodes.CALL_PHONE. With the
            // permission already granted, the click dials at once.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // ask for permission
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PermissionRequestCodes.CALL_PHONE);
            } else {
                callSupport();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Opts this fragment into options-menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean usesEventBus() {
        return false; // registers itself while a confirmation dialog is open
    }

    /**
     * Handles the event posted when a confirmation dialog closes. A missing context unregisters
     * and returns early.
     */
    public void onEvent(ConfirmationDialogs.DialogClosedEvent event) {
        Context context = getContext();
        if (context == null) {
            EventBus.getDefault().unregister(this);
            return;
        }

        // Any non-empty text unregisters first. The email opens only for the SUGGEST_FEATURE tag
        // with resId 0.
        if (!StringUtils.isEmpty(event.text)) {
            EventBus.getDefault().unregister(this);

            // Suggest feature was selected
            if (event.text.equals("SUGGEST_FEATURE") && event.resId == 0) {
                Analytics.logEvent("Main Activity Menu: Suggest Feature Selected");

                AppUtils.sendEmail(getContext(), R.string.suggest_feature, R.string.mail_suggest_feature_subject, feedbackEmail);
            }
        }
    }

    /**
     * Calls support using the intent.
     */
    public final void callSupport() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            // Preview mode uses the sales number; otherwise the support number is used.
            Intent intent = TSA.globalPreferences.isPreviewMode()
                    ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.preview_mode_feedback_call_sales_phone_number)))
                    : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.support_phone_number)));

            startActivity(intent);
        } catch (ActivityNotFoundException v) {
            Toast.makeText(getContext(), R.string.failed_to_make_phone_call, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The dial intent needs no permission, so the dialer opens whatever the answer was.
        if (requestCode == PermissionRequestCodes.CALL_PHONE) {
            callSupport();
        }
    }
}
