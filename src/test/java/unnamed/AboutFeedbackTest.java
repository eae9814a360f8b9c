/*
 * Tests the about screen and the feedback screen by hosting each fragment in a bare
 * AppCompatActivity, clicking its views and draining the main looper so posted work runs. The
 * terms link must open a dialog showing the disclaimer string. Confirming the suggest-feature
 * notice must start a chooser that wraps a SENDTO intent addressed to the fragment's feedback
 * address, and must close the notice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralnobex.MobileTrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J36: the about screen's terms of use open, and a suggested feature ends in an email to the feedback address. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
    /**
     * Adds the fragment into the activity's content view with commitNow, so its views can be found
     * as soon as this returns. The idle then runs anything the fragment posted while it was being
     * created.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void termsOpenAndSuggestionIsEmailed() {
        AppCompatActivity about = host(new AboutFragment());
        about.findViewById(R.id.fragment_about_terms_of_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the newest dialog shown, so this relies on the terms click
        // having opened one.
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_textview);
        assertEquals(about.getString(R.string.first_login_disclaimer), terms.getText().toString());

        // Kept in a variable so that its feedbackEmail field can later be compared with the mailto
        // data of the email intent.
        FeedbackFragment feedback = new FeedbackFragment();
        AppCompatActivity activity = host(feedback);
        activity.findViewById(R.id.btn_suggestFeature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.bar_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Takes the next intent recorded by the activity's shadow. The email intent sits inside
        // the chooser under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + feedback.feedbackEmail, email.getDataString());
        assertTrue(!notice.isShowing());
    }
}
