/*
 * Registers the test itself on the default EventBus, shows a CancelOrderDialog for a small buy
 * order and clicks one of its buttons. It then checks which answer posts a CancelOrderEvent
 * carrying the order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/** Yes in the cancel dialog hands the order to the screens that cancel it; No hands nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CancelOrderDialogTest {
    /**
     * Stays null until an event arrives, so it shows whether No posted anything.
     */
    public CancelOrderDialog.CancelOrderEvent received;

    public void onEvent(CancelOrderDialog.CancelOrderEvent event) {
        received = event;
    }

    /**
     * Builds a new order, activity and dialog on each call. Idling after the click lets any work
     * posted by the button's handler run before the asserts.
     */
    private void answer(int button) {
        Order2 order = new Order2.OrderBuilder("test").setSymbol("MSFT").setQuantity(5).setTradeAction(OrderAction.Buy).build();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CancelOrderDialog dialog = CancelOrderDialog.newInstance(order);
        dialog.show(activity.getSupportFragmentManager(), "CANCEL_ORDER");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesPostsTheOrderAndNoDoesNot() {
        // Unregistered in finally, so a failed assert does not leave the test on the shared bus.
        EventBus.getDefault().register(this);
        try {
            // No is answered first, so a null here can only mean No posted nothing. Yes then fills
            // it.
            answer(DialogInterface.BUTTON_NEGATIVE);
            assertNull(received);
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals("MSFT", received.order.getSymbol());
            assertEquals(5, received.order.getQuantity());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
