/*
 * Builds the settings screen. Taps on notification, order-default and login-security rows become
 * EventBus posts of empty marker objects, and three spinners are bound to stored preferences.
 * Session timeout and theme use the enum ordinal as the spinner position. The landing page uses
 * its index among the visible tabs. Each spinner gets its initial selection from preferences, and
 * its listener writes user changes back.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

public class SettingsFragment extends BaseFragment {
    public static final String TAG = LogHelper.makeTag(SettingsFragment.class);

    public Spinner sessionTimeoutSpinner;
    public Spinner landingPageSpinner;

    /**
     * Empty marker types that subscribers tell apart by class alone. Being inner classes, each
     * instance holds a reference to this fragment.
     */
    public class LoginSecuritySettingsAction {

    }

    public class NotificationSettingsAction {
    }

    public class OrderDefaultsAction {
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent("Settings Fragment: Page View");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_settings);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings,
                container, false);

        // When the flag is off, both the alerts section and its divider are removed from layout.
        if (!FeatureFlags.isAlertsEnabled()) {
            view.findViewById(R.id.alert_settings_layout).setVisibility(View.GONE);
            view.findViewById(R.id.alert_settings_layout_divider_view).setVisibility(View.GONE);
        }

        view.findViewById(R.id.notification_settings_text)
            .setOnClickListener(vw -> EventBus.getDefault().post(new NotificationSettingsAction()));

        view.findViewById(R.id.order_defaults_button)
            .setOnClickListener(vw -> EventBus.getDefault().post(new OrderDefaultsAction()));

        final Spinner themeSpinner = (Spinner) view.findViewById(R.id.theme_spinner);

        landingPageSpinner = (Spinner) view.findViewById(R.id.landing_page_spinner);
        final LinearLayout loginLayout = (LinearLayout) view.findViewById(R.id.loginSettings);

        // The listener is attached before the adapter; the adapter and stored theme are set near
        // the end of this method.
        themeSpinner.setOnItemSelectedListener(new ThemeSpinnerListener(this));

        // setup the landing page spinner
        landingPageSpinner.setAdapter(
                new EnumSpinnerAdapter(getActivity(),
                        LandingPage.visibleTabs(),
                        R.layout.simple_spinner_item,
                        R.layout.simple_spinner_dropdown_item));
        // Gives -1 when the stored landing page is not among the visible tabs. In that case the
        // spinner is left on its default first entry.
        int landingIndex = Arrays.asList(LandingPage.visibleTabs()).indexOf(TSA.preferences.getLandingPage());
        if (landingIndex >= 0) {
            landingPageSpinner.setSelection(landingIndex);
        }
        landingPageSpinner.setOnItemSelectedListener(new LandingPageSelectedListener(this));

        loginLayout.setOnClickListener(vw -> EventBus.getDefault().post(new LoginSecuritySettingsAction()));

        sessionTimeoutSpinner = (Spinner) view.findViewById(R.id.session_timeout_spinner);
        sessionTimeoutSpinner.setAdapter(new EnumSpinnerAdapter(getActivity(),
                SessionTimeout.values(),
                R.layout.simple_spinner_item,
                R.layout.simple_spinner_dropdown_item));

        // The stored timeout is selected before the listener is attached.
        restoreSessionTimeoutSelection();
        sessionTimeoutSpinner.setOnItemSelectedListener(new SessionTimeoutListener());

        themeSpinner.setAdapter(new EnumSpinnerAdapter(getActivity(),
                ThemeMode.values(),
                R.layout.simple_spinner_item,
                R.layout.simple_spinner_dropdown_item));
        // Position equals ordinal because the adapter was built from ThemeMode.values() in
        // declaration order.
        themeSpinner.setSelection(TSA.preferences.getTheme().ordinal());

        return view;
    }

    /**
     * Works because the spinner's adapter lists SessionTimeout.values() in declaration order, so
     * ordinal 2 is position 2.
     */
    public final void restoreSessionTimeoutSelection() {
        SessionTimeout sessionTimeout = TSA.preferences.getInactivityTimeout();
        sessionTimeoutSpinner.setSelection(sessionTimeout.ordinal());
    }

    private class SessionTimeoutListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads the spinner's current position rather than the position argument, then maps it
            // back to an enum. Position 2 stores the third declared SessionTimeout.
            int selectedIndex = sessionTimeoutSpinner.getSelectedItemPosition();
            TSA.preferences.setInactivityTimeout(SessionTimeout.values()[selectedIndex]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
