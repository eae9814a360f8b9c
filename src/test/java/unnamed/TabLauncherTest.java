/*
 * Checks TabLauncher.launch with a page and a task. It must start a VIEW intent for exactly that
 * Uri, carrying the custom tabs session extra, and run the task before launch returns, since ran
 * is read without idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/** The crypto hand-off opens its page in a custom tab, then arms what comes on return. */
@RunWith(RobolectricTestRunner.class)
public class TabLauncherTest {

    @Test
    public void pageOpensInACustomTabThenTheTaskRuns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean ran = new AtomicBoolean();
        Uri page = Uri.parse("https://cryptomobile.brokerage.example/sign-in");
        new TabLauncher(activity).launch(new TabRequest(page), null, () -> ran.set(true));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(page, started.getData());
        // This key is the custom tabs support library's session extra; an intent carrying it opens
        // in a custom tab where the browser supports one, and as an ordinary page view otherwise.
        assertTrue(started.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue(ran.get());
    }
}
