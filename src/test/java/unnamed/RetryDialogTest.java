/*
 * Shows a RetryDialog and a RetryRequestEvents prompt, each under its own tag, and presses the
 * positive button on each. An EventBus subscriber must then have received both tags in the order
 * they were clicked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralnobex.MobileTrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Retry on the prompt posts the request's tag; both retry prompts reach RetryDialog.RetryEvent handlers. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryDialogTest {

    /**
     * The greenrobot EventBus used here finds public methods named onEvent, so onEvent receives
     * each posted RetryEvent. Each event's tag is recorded in order of arrival.
     */
    public static class Screen {
        final List<String> retried = new ArrayList<>();

        public void onEvent(RetryDialog.RetryEvent event) {
            retried.add(event.tag);
        }
    }

    /**
     * Idling first commits the show transaction, so the fragment can be found by its tag. Idling
     * after the click runs whatever the button posted. Both prompt kinds are expected to be
     * RetryDialog.Prompt fragments.
     */
    private void clickRetry(AppCompatActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        RetryDialog.Prompt prompt = (RetryDialog.Prompt) activity.getSupportFragmentManager().findFragmentByTag(tag);
        AlertDialog dialog = (AlertDialog) prompt.getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retryPostsTheTag() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        // The finally block unregisters even on failure, so the default bus keeps no subscriber
        // from this test.
        try {
            new RetryDialog("Quotes failed", "quotes_retry").show(activity, activity.getSupportFragmentManager());
            clickRetry(activity, "quotes_retry");
            new RetryRequestEvents("Chart failed", "chart_retry").show(activity, activity.getSupportFragmentManager());
            clickRetry(activity, "chart_retry");
        } finally {
            EventBus.getDefault().unregister(screen);
        }
        assertEquals(List.of("quotes_retry", "chart_retry"), screen.retried);
    }
}
