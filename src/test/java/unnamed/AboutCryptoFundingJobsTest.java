/*
 * Runs drawer and login flows from a signed-in main screen against a BrokerServer: the crypto
 * dialog for accounts with and without crypto and for a simulated session, About with its
 * licences, the emailed problem report, the rate prompt on the third launch, and transfer funds.
 * setUp points the app at a new server for each test and tearDown ends the screens and closes it.
 * Dialogs are found through ShadowDialog's list of shown dialogs, dialog fragments through the
 * main screen's support fragment manager. Some tests rely on state that outlives a login, such as
 * the crypto "don't show again" choice and the rate prompt's skipped version.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralnobex.MobileTrading.CashieringActivity;
import com.ralnobex.MobileTrading.CryptoDialogHelper;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.broker.BrokerServer;

/** J35, J36 and J40 from the app's start: crypto hand-off, about, feedback, the rate prompt, transfer funds. */
@RunWith(RobolectricTestRunner.class)
public class AboutCryptoFundingJobsTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        StandInSession.endScreens();
        server.close();
    }

    /**
     * Runs work posted to the main thread, such as the follow-up of a click or a dialog fragment's
     * dismissal.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of that type, or null; tests use it both to reach a dialog
     * fragment and to check that it is gone.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The last crypto dialog shown, whatever showed after it. */
    private static AlertDialog cryptoDialog() {
        // Keeps only dialogs holding the crypto message view and reduces to the last one; get()
        // throws if none was shown.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.crypto_dialog_message) != null).reduce((first, last) -> last).get();
    }

    @Test
    public void liveDrawerCryptoRemembersNoThanksAndLoginOpensSignInWithReturnDialog() throws Exception {
        // Repoints the app with false, unlike the true used later for the simulated part of this
        // test.
        StandInSession.pointAppAt(server, false);
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        String crypto = main.getString(R.string.side_nav_trade_crypto);
        StandInSession.tapDrawerItem(main, crypto);
        AlertDialog dialog = cryptoDialog();
        // This account has no crypto, so the message is the equities-without-crypto text.
        assertEquals(main.getString(R.string.crypto_dialog_equities_and_no_crypto_description),
                ((TextView) dialog.findViewById(R.id.crypto_dialog_message)).getText().toString());
        assertEquals(main.getString(R.string.crypto_dont_show_again), ((TextView) dialog.findViewById(R.id.checkbox)).getText().toString());
        // Ticking "don't show again" and then the negative button closes the dialog without
        // starting anything.
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Resetting clears the latest dialog, so the null check below proves the second tap shows
        // none.
        ShadowDialog.reset();
        StandInSession.tapDrawerItem(main, crypto);
        assertNull(ShadowDialog.getLatestDialog());
        // With the choice remembered, the second tap goes straight to a web page.
        assertEquals("https://clientcenter.brokerage.example", shadowOf(main).getNextStartedActivity().getDataString());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // From the login screen, the crypto button opens the sign-in page in a view intent with no
        // dialog first.
        login.get().findViewById(R.id.login_crypto_button).performClick();
        idle();
        Intent tab = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://cryptomobile.brokerage.example/sign-in", tab.getDataString());
        assertNull(ShadowDialog.getLatestDialog());
        // Leaving the login screen and coming back is what brings up the return dialog.
        login.pause().stop().start().resume();
        idle();
        assertEquals(login.get().getString(R.string.crypto_dialog_return_to_ralnobex_securities),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // a simulated session still gets the drawer's dialog, with no way on but OK
        StandInSession.pointAppAt(server, true);
        MainActivity sim = StandInSession.logInToMain("trader1", "secret1");
        StandInSession.tapDrawerItem(sim, crypto);
        AlertDialog simDialog = cryptoDialog();
        assertEquals(sim.getString(R.string.sim_crypto_dialog_message),
                ((TextView) simDialog.findViewById(R.id.crypto_dialog_message)).getText().toString());
        // In the simulated session the positive button is hidden and the negative one reads OK.
        assertEquals(View.GONE, simDialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(sim.getString(R.string.ok), simDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void cryptoAccountSignsInToCryptoFromTheDrawer() throws Exception {
        StandInSession.pointAppAt(server, false);
        MainActivity main = StandInSession.logInToMain("trader2", "secret2");
        // After this account's login a crypto symbol is stored, which selects the
        // equities-and-crypto text.
        assertTrue(CryptoDialogHelper.isSymbolStored("BTCUSD"));
        StandInSession.tapDrawerItem(main, main.getString(R.string.side_nav_trade_crypto));
        AlertDialog dialog = null;
        // Keeps the last shown dialog holding the crypto message view; if none exists it stays
        // null and the next line fails.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.crypto_dialog_message) != null ? (AlertDialog) shown : dialog;
        }
        assertEquals(main.getString(R.string.crypto_dialog_equities_and_crypto_description),
                ((TextView) dialog.findViewById(R.id.crypto_dialog_message)).getText().toString());
        // The positive button opens the crypto sign-in page from the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://cryptomobile.brokerage.example/sign-in", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsVersionAndLicencesAndAProblemIsReportedByEmail() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        StandInSession.tapDrawerItem(main, main.getString(R.string.about));
        assertTrue(main.getCurrentFragment() instanceof AboutFragment);
        // The version line is the "android" string, a space, then the app's version name.
        assertEquals(main.getString(R.string.android) + " " + AppVersionHelper.getVersionName(main),
                ((TextView) main.findViewById(R.id.fragment_about_version)).getText().toString());
        main.findViewById(R.id.fragment_about_view_licenses).performClick();
        idle();
        Dialog licences = shown(main, LicensesDialogFragment.class).getDialog();
        // The OK button dismisses the licences dialog; after idling its fragment is gone.
        licences.findViewById(R.id.ok_button).performClick();
        idle();
        assertNull(shown(main, LicensesDialogFragment.class));

        StandInSession.tapDrawerItem(main, main.getString(R.string.feedback));
        assertTrue(main.getCurrentFragment() instanceof FeedbackFragment);
        assertEquals(main.getString(R.string.feedback_report_problem), ((TextView) main.findViewById(R.id.btn_reportProblem)).getText().toString());
        main.findViewById(R.id.btn_reportProblem).performClick();
        idle();
        Dialog report = shown(main, ReportProblemDialogFragment.class).getDialog();
        // The call option is hidden, leaving email as the only way to report.
        assertEquals(View.GONE, report.findViewById(R.id.report_problem_call_support).getVisibility());
        report.findViewById(R.id.report_problem_email_support).performClick();
        idle();
        // The started intent wraps the email intent in EXTRA_INTENT; the address is its data's
        // scheme-specific part.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@app.example", email.getData().getSchemeSpecificPart());
        assertNull(shown(main, ReportProblemDialogFragment.class));
    }

    @Test
    public void thirdFreshLaunchAsksForARatingAndNoThanksSkipsThisVersion() throws Exception {
        // The first two launches show no prompt, and each main screen is destroyed before the next
        // login.
        for (int launch = 1; launch <= 2; launch++) {
            org.robolectric.android.controller.ActivityController<MainActivity> main =
                    Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup();
            assertNull(shown(main.get(), RateAppDialog.class));
            main.pause().stop().destroy(); // the next login's main screen clears the task, as it does on a device
        }
        MainActivity third = StandInSession.logInToMain("trader1", "secret1");
        idle();
        // The prompt appears only on the third launch, after idling runs the posted work.
        AlertDialog rate = (AlertDialog) shown(third, RateAppDialog.class).getDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining stores the current version code as skipped, so the fourth login shows no
        // prompt.
        assertEquals(AppVersionHelper.getVersionCode(third), TSA.preferences.getAppRateSkipVersion());
        assertNull(shown(StandInSession.logInToMain("trader1", "secret1"), RateAppDialog.class));
    }

    @Test
    public void transferFundsOpensCashiering() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        StandInSession.tapDrawerItem(main, main.getString(R.string.cashiering_tranfer_funds));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The drawer item starts CashieringActivity, whose title matches the item's label.
        assertEquals(CashieringActivity.class.getName(), next.getComponent().getClassName());
        CashieringActivity funds = Robolectric.buildActivity(CashieringActivity.class, next).setup().get();
        assertEquals(main.getString(R.string.cashiering_tranfer_funds), funds.getTitle().toString());
    }
}
