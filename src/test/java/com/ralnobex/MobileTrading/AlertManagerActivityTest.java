/*
 * Runs the alert manager screen end to end against a local BrokerServer. The test logs in over
 * HTTP, creates one alert through AlertCreator, then works the screen as a user would. It checks
 * both the rows shown and the server's own alert list. Each asynchronous step is met by await, and
 * each click is followed by an idle before the dialog it opens is read. Try-with-resources closes
 * the server whatever the outcome.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.broker.BrokerServer;
import unnamed.ActiveSession;
import unnamed.Alert;
import unnamed.AlertCreator;
import unnamed.AlertEditDialog;
import unnamed.BaseRequest;
import unnamed.GlobalPreferences;
import unnamed.LoginResult;
import unnamed.Operator;
import unnamed.StreamErrors;
import unnamed.UserAlert;

/** J28: an alert at the stand-in is listed, disabled from its action menu, then removed with "Delete disabled alerts". */
@RunWith(RobolectricTestRunner.class)
public class AlertManagerActivityTest {

    /**
     * Polls done up to 500 times, idling the main looper and sleeping 10 ms each round, so it
     * gives up after roughly five seconds of sleep. It returns without failing, which leaves the
     * assertion that follows to report a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the symbol text of the first row, or null while the list has no view holder at
     * position 0, for example when it is empty or not yet laid out.
     */
    private static String rowSymbol(AlertManagerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.alert_symbol_textview)).getText().toString();
    }

    /**
     * Reads the server's alert list with the bearer token. An IOException is returned as its text,
     * so a wait comparing against "[]" keeps polling instead of throwing.
     */
    private static String serverAlerts(BrokerServer server, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sim/v2/automation/alerts").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (java.io.IOException e) {
            return e.toString();
        }
    }

    @Test
    public void alertIsListedDisabledAndDeleted() throws Exception {
        try (BrokerServer server = BrokerServer.start(0)) {
            // Before any screen or request runs, the app is pointed at the server's base URL as a
            // custom environment in simulation mode, and BaseRequest is given the application.
            TSA.globalPreferences = GlobalPreferences.createInstance(RuntimeEnvironment.getApplication());
            TSA.globalPreferences.setUseCustomEnvironment(true);
            TSA.globalPreferences.setCustomEnvironmentUrl(server.baseUrl());
            TSA.globalPreferences.setSimulation(true);
            BaseRequest.init(RuntimeEnvironment.getApplication());
            // Posts a password grant to the server's token endpoint. The access_token from the
            // JSON reply is used both for the app session and for the direct alert reads.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/oauth/token").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("grant_type=password&username=trader1&password=secret1".getBytes(StandardCharsets.UTF_8));
            }
            String token = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("access_token").getAsString();
            TSA.session = ActiveSession.createInstance(RuntimeEnvironment.getApplication());
            TSA.session.setCredentials(new Gson().fromJson("{\"access_token\":\"" + token
                    + "\",\"refresh_token\":\"r\",\"userid\":\"trader1\"}", LoginResult.class));
            // A one-element array lets the anonymous callback store its outcome. A failure stores
            // the error code's name, so either outcome ends the wait below, and the test checks
            // neither.
            String[] created = new String[1];
            AlertCreator creator = new AlertCreator(this);
            creator.create(new AlertCreator.Callback() {
                @Override
                public void onCreateSuccess(String alertId) {
                    created[0] = alertId;
                }

                @Override
                public void onCreateFailure(StreamErrors.ErrorCode errCode, String errMessage) {
                    created[0] = errCode.name();
                }
            }, new UserAlert(null, "MSFT", Alert.OrderField.Last.id, "300", Operator.GreaterThanOrEqualTo), "trader1");
            creator.onMessage(token);
            await(() -> created[0] != null);

            AlertManagerActivity activity = Robolectric.buildActivity(AlertManagerActivity.class).setup().get();
            await(() -> rowSymbol(activity) != null);
            assertEquals("MSFT", rowSymbol(activity));

            // tap the row, choose Edit: once the quote has come, the dialog still shows the alert's operator
            ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView menu = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
            menu.performItemClick(menu.getChildAt(0), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            AlertEditDialog edit = (AlertEditDialog) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AlertEditDialog).findFirst().get();
            // The extra idled second lets work posted with a delay after the quote arrives run
            // before the operator is read.
            await(() -> edit.quote != null && edit.quote.isFresh());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(">=", edit.operatorSpinner.getSelectedItem().toString());
            edit.dismiss();

            // tap the row, choose Disable: the alert leaves the active list
            ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView actions = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
            // Position and id are both passed as 1, so the click reaches the Disable entry.
            int disable = 1; // Edit, Disable, Delete, Renew
            actions.performItemClick(actions.getChildAt(disable), disable, disable);
            // Waits on both the activity's alert data and its list view, so the row must be gone
            // from the screen and not only from the data.
            await(() -> activity.getShownAlerts().isEmpty() && rowSymbol(activity) == null);

            // the Disabled tab lists it
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            tabs.getTabAt(1).select();
            await(() -> rowSymbol(activity) != null);
            assertEquals("MSFT", rowSymbol(activity));
            assertEquals(false, activity.getShownAlerts().get(0).isEnabled());

            // delete the disabled alerts and confirm: the list at the stand-in is empty
            shadowOf(activity).clickMenuItem(R.id.delete_disabled_alerts);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.bar_ok_button).performClick();
            // Polls the server until its list is empty. If the wait runs out, the repeated
            // assertion then fails and shows the body or the exception text.
            await(() -> serverAlerts(server, token).equals("[]"));
            assertEquals("[]", serverAlerts(server, token));
        }
    }
}
