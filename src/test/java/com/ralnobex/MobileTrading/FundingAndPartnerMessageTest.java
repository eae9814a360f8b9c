/*
 * Opens the funds-transfer and partner-message screens, both MinorActivity subclasses, and checks
 * their title, content text and up action through one helper.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The drawer's "Transfer Funds" and partner-message screens open, show their title and close with up. */
@RunWith(RobolectricTestRunner.class)
public class FundingAndPartnerMessageTest {

    /**
     * The title must equal the resource text, and the content view's first child must be a
     * TextView showing that same text, or the cast throws. The home item must also be consumed and
     * leave the activity finishing.
     */
    private void opensAndClosesWithUp(Class<? extends MinorActivity> type, int title) {
        ActivityController<? extends MinorActivity> controller = Robolectric.buildActivity(type).setup();
        MinorActivity activity = controller.get();
        String expected = activity.getString(title);
        assertEquals(expected, activity.getTitle().toString());
        TextView content = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(expected, content.getText().toString());
        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(up));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transferFunds() {
        opensAndClosesWithUp(CashieringActivity.class, R.string.cashiering_tranfer_funds);
    }

    @Test
    public void partnerMessage() {
        opensAndClosesWithUp(MonexUserMessageActivity.class, R.string.useq_message_from_monex);
    }
}
