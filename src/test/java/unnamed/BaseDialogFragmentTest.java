/*
 * Shows a dialog fragment in a fresh activity, presses back on its dialog and returns the
 * fragment, so the test can see whether isDismissable kept it open.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A dialog that isn't dismissable survives the back key; a dismissable one closes. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDialogFragmentTest {

    /**
     * Public and static with an implicit no-arg constructor, as fragments need.
     */
    public static class Notice extends BaseDialogFragment {
        boolean dismissable;

        @Override
        public boolean isDismissable() {
            return dismissable;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext()).setMessage("Notice").create();
        }
    }

    /**
     * Each call builds its own activity, so the two calls in the test share no fragment manager.
     */
    private Notice show(boolean dismissable) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Notice notice = new Notice();
        notice.dismissable = dismissable;
        notice.show(activity.getSupportFragmentManager(), "notice");
        // Runs the pending show transaction; getDialog returns null until it has run.
        shadowOf(Looper.getMainLooper()).idle();
        notice.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return notice;
    }

    @Test
    public void backKeyClosesOnlyDismissableDialogs() {
        assertTrue(show(false).getDialog().isShowing());
        // A dismissed fragment is removed from its manager, so isAdded turns false.
        assertFalse(show(true).isAdded());
    }
}
