/*
 * Checks that ticking the price-and-volume box on the push settings screen persists beyond the
 * activity that was clicked. The test starts a BrokerServer, points the app at it and puts an
 * ActiveSession into the static TSA.session, carrying an access token that server issued. It then
 * builds the settings activity, finds the box through the row helper and clicks it. It waits for
 * the fragment's alert topic to report the change. A second, freshly built activity must then show
 * both the price-and-volume box and the order-status box ticked.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnobex.MobileTrading.PushNotificationSettingsActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.broker.BrokerServer;

/** J29: ticking price and volume alerts saves the topic at the stand-in; the screen opened again shows it ticked. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationSettingsFragmentTest {

    /**
     * Looks only at the ListView's current child views, meaning the rows laid out now, not every
     * adapter item. It returns the checkbox of the first row whose title equals label exactly, or
     * null when no row matches or the list has no children yet. That null is why callers poll
     * until the result is non-null.
     */
    private static CheckBox row(PushNotificationSettingsActivity activity, String label) {
        ListView list = activity.findViewById(R.id.push_notifications_list_layout);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.notification_alert_text);
            if (title != null && label.equals(title.getText().toString())) {
                return child.findViewById(R.id.notification_alert_checkbox);
            }
        }
        return null;
    }

    @Test
    public void priceVolumeToggleIsSavedAtTheServer() throws Exception {
        // Port 0 lets the system pick a free port, and try-with-resources closes the server even
        // when an assertion fails.
        try (BrokerServer server = BrokerServer.start(0)) {
            StandInSession.pointAppAt(server);
            // TSA.session is a static field, so the session set here is the one the screens built
            // later read.
            TSA.session = ActiveSession.createInstance(RuntimeEnvironment.getApplication());
            TSA.session.setCredentials(new Gson().fromJson("{\"access_token\":\"" + StandInSession.token(server, "trader1", "secret1")
                    + "\",\"refresh_token\":\"r\",\"userid\":\"trader1\"}", LoginResult.class));
            // The label comes from the string resource, so the lookup follows the text the row
            // actually shows.
            String label = RuntimeEnvironment.getApplication().getString(R.string.settings_receive_price_and_volume_alert_notifications);

            PushNotificationSettingsActivity first = Robolectric.buildActivity(PushNotificationSettingsActivity.class).setup().get();
            // Rows appear only after layout and loading, so the test waits until the row exists
            // before reading it.
            StandInSession.await(() -> row(first, label) != null);
            CheckBox priceVolume = row(first, label);
            // The box must start unticked, so a ticked box on the second screen can only come from
            // this click.
            assertFalse(priceVolume.isChecked());
            priceVolume.performClick();
            PushNotificationSettingsFragment fragment = (PushNotificationSettingsFragment)
                    first.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
            // The null check comes first because the topic can be absent until the fragment has
            // loaded it.
            StandInSession.await(() -> fragment.getAlertTopic() != null && fragment.getAlertTopic().isPriceVolumeEnabled());

            // A new activity instance shares no views with the first, so its ticked state must
            // come from wherever the choice was kept.
            PushNotificationSettingsActivity again = Robolectric.buildActivity(PushNotificationSettingsActivity.class).setup().get();
            StandInSession.await(() -> row(again, label) != null);
            assertNotNull(row(again, label));
            assertTrue(row(again, label).isChecked());
            assertTrue(row(again, RuntimeEnvironment.getApplication().getString(R.string.settings_receive_order_status_notifications)).isChecked());
        }
    }
}
