/*
 * Drives whole user journeys through the UI. It logs in with StandInSession, opens a screen from
 * the drawer, builds the next activity from the intent MainActivity recorded, then clicks views
 * and drains the main looper. Results are checked on screen and also by reading the server's state
 * over HTTP with the session's bearer token. Because requests finish asynchronously, most checks
 * come after a StandInSession.await on the same condition. tearDown closes the screens and then
 * the server that setUp started for each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.AlertManagerActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.PushNotificationSettingsActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.response.QuoteStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.broker.BrokerServer;

/** J28 and J29 from the app's start: the alert manager and the notification settings, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AlertsPushJobsTest {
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
     * Sends a GET with the logged-in session's bearer token and parses the body as JSON. Any
     * IOException returns null, including a closed server or an HTTP error status, where
     * HttpURLConnection throws on getInputStream. Polling conditions read that null as "not there
     * yet".
     */
    private JsonElement get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + TSA.session.getAuthToken());
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The only job at the stand-in of the user's only alert, or null. */
    private JsonObject serverAlert() {
        JsonElement groups = get("/sim/v2/automation/alerts");
        // Returns null unless exactly one alert group comes back. Otherwise it returns the first
        // entry of that group's "Jobs" array.
        return groups == null || groups.getAsJsonArray().size() != 1 ? null
                : groups.getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("Jobs").get(0).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        // Returns null both for a missing object and for a missing key, so await conditions can
        // call it before any alert exists.
        return o == null || !o.has(key) ? null : o.get(key).getAsString();
    }

    private static void chooseAction(AlertManagerActivity alerts, AlertManagerActivity.AlertAction action) {
        RecyclerView list = alerts.findViewById(R.id.list);
        // Clicking the first row opens the dialog that lists the row's actions.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView actions = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) { // the row's action list, the newest one
            actions = d.isShowing() && d.findViewById(android.R.id.list) != null ? (ListView) d.findViewById(android.R.id.list) : actions;
        }
        // The list position is the action's index in getActions(true). This assumes the dialog
        // lists exactly those actions in that order. performItemClick passes getChildAt(i), so the
        // row must already be laid out.
        int i = java.util.Arrays.asList(AlertManagerActivity.AlertAction.Companion.getActions(true)).indexOf(action);
        actions.performItemClick(actions.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertEditDialog editDialog(AlertManagerActivity alerts) {
        AlertEditDialog last = null;
        for (Fragment f : alerts.getSupportFragmentManager().getFragments()) {
            // Keeps the last AlertEditDialog in fragment order. After Edit has been opened a
            // second time, this is the newest dialog.
            last = f instanceof AlertEditDialog ? (AlertEditDialog) f : last;
        }
        return last;
    }

    /** Add alert, type the symbol, pick the first suggestion. */
    private static AlertEditDialog addAlertFor(AlertManagerActivity alerts, String symbol) throws Exception {
        StandInSession.await(() -> { // while the alerts load, Add only says so
            shadowOf(alerts).clickMenuItem(R.id.add_alert);
            shadowOf(Looper.getMainLooper()).idle();
            return editDialog(alerts) != null;
        });
        AlertEditDialog dialog = editDialog(alerts);
        ((EditText) dialog.getDialog().findViewById(R.id.search_edit_text)).setText(symbol);
        ListView suggestions = dialog.getDialog().findViewById(R.id.list_view);
        // Waits until suggestions have loaded and the first one starts with the typed text, so a
        // list left over from an earlier search is not picked. Position 0 is then clicked with a
        // null view.
        StandInSession.await(() -> suggestions.getAdapter().getCount() > 0
                && ((QuoteStub) suggestions.getAdapter().getItem(0)).getSymbol().startsWith(symbol));
        suggestions.performItemClick(null, 0, 0);
        return dialog;
    }

    @Test
    public void alertManagerCreatesAVolumeAlertFromASearchThenEditsRenewsAndDeletesIt() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        StandInSession.tapDrawerItem(main, main.getString(R.string.alert_manager));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The activity is built from the recorded intent, so it starts with whatever extras the
        // drawer put there.
        AlertManagerActivity alerts = Robolectric.buildActivity(AlertManagerActivity.class, next).setup().get();

        // a symbol the market doesn't know: offered as typed, its quote shows an error and nothing can be saved
        AlertEditDialog dialog = addAlertFor(alerts, "QXZQXZ");
        View ok = dialog.getDialog().findViewById(R.id.bar_ok_button);
        // The error shows only after the quote lookup has failed, so it is awaited before the OK
        // button and the form are checked.
        StandInSession.await(() -> dialog.getDialog().findViewById(R.id.error_text_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.error_text_view).getVisibility());
        assertFalse(ok.isEnabled());
        assertFalse(dialog.getDialog().findViewById(R.id.alert_types_spinner).isShown()); // no form beside the error
        dialog.getDialog().findViewById(R.id.bar_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // a volume alert on MSFT, at the quote's volume
        AlertEditDialog msft = addAlertFor(alerts, "MSFT");
        View save = msft.getDialog().findViewById(R.id.bar_ok_button);
        // Save becomes enabled once the form for the chosen symbol is ready. Only then are the
        // type spinner's items there to search.
        StandInSession.await(save::isEnabled);
        Spinner types = msft.getDialog().findViewById(R.id.alert_types_spinner);
        for (int i = 0; i < types.getCount(); i++) {
            // Each spinner item's id is mapped through fromId, and the item matching Volume is
            // selected.
            if (Alert.OrderField.fromId(((Alert) types.getItemAtPosition(i)).id) == Alert.OrderField.Volume) {
                types.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        save.performClick();
        // Waits for both sides: the server holds exactly one alert, and the list shows one row.
        StandInSession.await(() -> serverAlert() != null && alerts.getShownAlerts().size() == 1);
        assertEquals("MSFT", str(serverAlert(), "Symbol"));
        assertEquals(Alert.OrderField.Volume.id, str(serverAlert(), "Field"));
        View row = ((RecyclerView) alerts.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("MSFT", ((TextView) row.findViewById(R.id.alert_symbol_textview)).getText().toString());
        assertTrue(row.getHeight() < alerts.findViewById(R.id.list).getHeight() / 3); // several rows to a screen

        // Edit: one step up (100 shares) is saved at the stand-in
        long volume = Long.parseLong(str(serverAlert(), "Value"));
        // The volume is read from the server before editing. For example, a stored "5000" must
        // become "5100" after one increment.
        chooseAction(alerts, AlertManagerActivity.AlertAction.Edit);
        AlertEditDialog edit = editDialog(alerts);
        edit.getDialog().findViewById(R.id.value_picker).findViewById(R.id.number_increment).performClick();
        edit.getDialog().findViewById(R.id.bar_ok_button).performClick();
        StandInSession.await(() -> String.valueOf(volume + 100).equals(str(serverAlert(), "Value")));
        assertEquals(String.valueOf(volume + 100), str(serverAlert(), "Value"));
        chooseAction(alerts, AlertManagerActivity.AlertAction.Edit); // once the quote has come, Edit still shows the alert's value
        AlertEditDialog again = editDialog(alerts);
        // Waits for a fresh quote, then advances the clock one second so delayed UI work has run.
        // The picker must still show the saved value rather than one taken from the quote.
        StandInSession.await(() -> again.quote.isFresh());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(String.valueOf(volume + 100), ((TextView) again.getDialog().findViewById(R.id.value_picker).findViewById(R.id.number_textview)).getText().toString());
        again.getDialog().findViewById(R.id.bar_cancel_button).performClick();

        // Renew: the job's expiration is set again from now
        String expires = str(serverAlert(), "ExpirationDate");
        // Renewing must change the job's ExpirationDate at the server and leave its style as
        // "ThirtyDays".
        chooseAction(alerts, AlertManagerActivity.AlertAction.Renew);
        StandInSession.await(() -> !expires.equals(str(serverAlert(), "ExpirationDate")));
        assertFalse(expires.equals(str(serverAlert(), "ExpirationDate")));
        assertEquals("ThirtyDays", str(serverAlert(), "ExpirationStyle"));

        // Delete: the stand-in holds no alert
        chooseAction(alerts, AlertManagerActivity.AlertAction.Delete);
        // An empty JSON array prints as "[]". A failed get gives null, which prints as "null", so
        // an unreachable server never matches.
        StandInSession.await(() -> "[]".equals(String.valueOf(get("/sim/v2/automation/alerts"))) && alerts.getShownAlerts().isEmpty());
        assertEquals("[]", String.valueOf(get("/sim/v2/automation/alerts")));
    }

    @Test
    public void anEditTheStandInCannotSaveIsReported() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        StandInSession.tapDrawerItem(main, main.getString(R.string.alert_manager));
        AlertManagerActivity alerts = Robolectric.buildActivity(AlertManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View save = addAlertFor(alerts, "MSFT").getDialog().findViewById(R.id.bar_ok_button);
        StandInSession.await(save::isEnabled);
        save.performClick();
        StandInSession.await(() -> alerts.getShownAlerts().size() == 1);

        chooseAction(alerts, AlertManagerActivity.AlertAction.Edit);
        AlertEditDialog edit = editDialog(alerts);
        StandInSession.await(() -> edit.quote != null && edit.quote.isFresh());
        // Closing the server before saving makes the update request fail. The check below then
        // looks for an AlertDialogs fragment whose title equals the error string.
        server.close(); // the update reaches no server
        edit.getDialog().findViewById(R.id.bar_ok_button).performClick();
        java.util.function.BooleanSupplier told = () -> alerts.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlertDialogs
                && main.getString(R.string.error).equals(((TextView) ((AlertDialogs) f).getDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        StandInSession.await(told);
        assertTrue(told.getAsBoolean());
    }

    @Test
    public void notificationSettingsFromAppSettingsSubscribeAConciergeGroup() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        StandInSession.tapDrawerItem(main, main.getString(R.string.app_settings));
        // Notification settings are reached from the app settings fragment, and the activity is
        // built from the intent that the tap recorded.
        main.getCurrentFragment().getView().findViewById(R.id.notification_settings_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        PushNotificationSettingsActivity settings = Robolectric.buildActivity(PushNotificationSettingsActivity.class, next).setup().get();

        ListView rows = settings.findViewById(R.id.push_notifications_list_layout);
        // Waits until the groups have loaded into the list. rowBox returns null until a row with
        // that title is laid out.
        StandInSession.await(() -> rowBox(rows, "Options Strategies") != null);
        assertTrue(rowBox(rows, "Earnings Season").isChecked());
        assertTrue(rowBox(rows, settings.getString(R.string.settings_receive_price_and_volume_alert_notifications)).isChecked()); // the login's defaults
        rowBox(rows, "Options Strategies").performClick();
        // The server must now list this group as subscribed. The Earnings group, already
        // subscribed at login, must stay subscribed.
        String options = "\"groupId\":\"options\",\"name\":\"Options Strategies\",\"subscribed\":true";
        StandInSession.await(() -> get("/sim/concierge/groups").toString().contains(options));
        assertTrue(get("/sim/concierge/groups").toString().contains(options));
        assertTrue(get("/sim/concierge/groups").toString().contains("\"groupId\":\"earnings\",\"name\":\"Earnings Season\",\"subscribed\":true"));
    }

    /**
     * Looks only at the ListView's current children, which are the rows that are laid out. It
     * returns that row's checkbox, or null when no row has the title.
     */
    private static CheckBox rowBox(ListView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.notification_alert_text);
            if (t != null && title.equals(t.getText().toString())) {
                return rows.getChildAt(i).findViewById(R.id.notification_alert_checkbox);
            }
        }
        return null;
    }
}
