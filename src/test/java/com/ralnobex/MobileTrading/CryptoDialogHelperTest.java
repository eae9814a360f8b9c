/*
 * Checks the crypto offer dialog shown at the symbol detail location, for a live session with one
 * margin account. Ticking the checkbox and pressing the positive button starts an ACTION_VIEW
 * intent. A second call then shows no dialog and starts the same intent directly.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.ActiveSession;
import unnamed.LoginAccount;

/** J35: a live user with equities only is offered to add crypto; "don't show again" skips the dialog next time. */
@RunWith(RobolectricTestRunner.class)
public class CryptoDialogHelperTest {
    @Test
    public void equityUserAppliesAndIsNotAskedAgain() {
        // Sets live mode and a single account; the message asserted below is the resource text for
        // equities with no crypto.
        TSA.globalPreferences.setSimulation(false);
        TSA.session = ActiveSession.createInstance(RuntimeEnvironment.getApplication());
        TSA.session.setAccounts(List.of(new LoginAccount("11111", "Margin 1", "Margin", false)));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        CryptoDialogHelper.showForLocation(activity, CryptoDialogHelper.LocationTag.SymbolDetail);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.crypto_dialog_equities_and_no_crypto_description),
                ((TextView) dialog.findViewById(R.id.crypto_dialog_message)).getText().toString());
        // The checkbox is ticked before the positive press, and the second call below expects no
        // dialog after that.
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://clientcenter.brokerage.example", opened.getDataString());

        // reset clears the recorded latest dialog, so the null below means the second call opened
        // none. The first started intent was already taken by getNextStartedActivity, so the final
        // check sees a newly started one.
        ShadowDialog.reset();
        CryptoDialogHelper.showForLocation(activity, CryptoDialogHelper.LocationTag.SymbolDetail);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("https://clientcenter.brokerage.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
