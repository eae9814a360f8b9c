/*
 * Hosts BaseFragment subclasses in a Robolectric activity and posts events on the process-wide
 * default EventBus. The tests check that the base registers a fragment while it is started and
 * unregisters it on stop. They also check that the base leaves registration alone when
 * usesEventBus returns false. The activity controller is kept in a field so tests can step the
 * lifecycle and tearDown can end it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The bus reaches a BaseFragment's onEvent handler while the fragment is started, and not after. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragmentEventBusTest {

    public static class PriceEvent {
        final String symbol;

        PriceEvent(String symbol) {
            this.symbol = symbol;
        }
    }

    public static class ListeningFragment extends BaseFragment {
        final List<String> received = new ArrayList<>();

        /**
         * EventBus 2 finds subscribers by the method name onEvent and its single parameter type,
         * so this method must stay public and keep that name.
         */
        public void onEvent(PriceEvent event) {
            received.add(event.symbol);
        }
    }

    /** Manages its own registration, as ColumnEditorFragment does: the base must leave it alone. */
    public static class SelfRegisteringFragment extends ListeningFragment {
        /**
         * Returning false tells BaseFragment not to register or unregister this fragment.
         */
        @Override
        public boolean usesEventBus() {
            return false;
        }
    }

    private ActivityController<FragmentActivity> controller;

    /**
     * commitNow adds the fragment at once. Because the activity is already set up, the fragment is
     * started when this returns.
     */
    private <T extends BaseFragment> T host(T fragment) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        return fragment;
    }

    @After
    public void tearDown() {
        // Null when a test never hosted a fragment. Destroying the activity keeps fragments from
        // staying on the shared default bus.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void deliversWhileStartedAndNotAfterStop() {
        ListeningFragment fragment = host(new ListeningFragment());

        EventBus.getDefault().post(new PriceEvent("MSFT"));
        assertEquals(List.of("MSFT"), fragment.received);

        // Stopping the activity stops the fragment, so the base unregisters it and AAPL is not
        // delivered.
        controller.pause().stop();
        EventBus.getDefault().post(new PriceEvent("AAPL"));
        assertEquals(List.of("MSFT"), fragment.received);
        assertFalse(EventBus.getDefault().isRegistered(fragment));

        // A restart registers the fragment again. IBM arrives, but AAPL, posted while it was
        // stopped, is not replayed.
        controller.start().resume();
        EventBus.getDefault().post(new PriceEvent("IBM"));
        assertEquals(List.of("MSFT", "IBM"), fragment.received);
    }

    @Test
    public void leavesSelfRegisteringFragmentsAlone() {
        SelfRegisteringFragment fragment = host(new SelfRegisteringFragment());
        assertFalse(EventBus.getDefault().isRegistered(fragment));

        // A manual registration survives the stop, which shows the base did not unregister it. The
        // unregister at the end leaves the shared bus without this fragment.
        EventBus.getDefault().register(fragment);
        controller.pause().stop();
        EventBus.getDefault().post(new PriceEvent("MSFT"));
        assertEquals(List.of("MSFT"), fragment.received);
        EventBus.getDefault().unregister(fragment);
    }
}
