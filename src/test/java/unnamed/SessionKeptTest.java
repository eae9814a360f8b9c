/*
 * Sets credentials through one ActiveSession and expects a newly created one to read them back.
 * After clear, a further new session must read as logged out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SessionKeptTest {
    @Test
    public void loginIsKeptForTheNextStartAndGoneAfterClear() {
        Application app = RuntimeEnvironment.getApplication();
        LoginResult login = new Gson().fromJson(
                "{\"access_token\":\"tok1\",\"refresh_token\":\"ref1\",\"userid\":\"trader\"}", LoginResult.class);
        ActiveSession.createInstance(app).setCredentials(login);

        // A separate instance, so the token and user name must have come from storage rather than
        // from the first object.
        Session restored = ActiveSession.createInstance(app);
        assertTrue(restored.isLoggedIn());
        assertEquals("tok1", restored.getAuthToken());
        assertEquals("trader", restored.getUserName());

        restored.clear();
        Session afterClear = ActiveSession.createInstance(app);
        assertFalse(afterClear.isLoggedIn());
        assertEquals("", afterClear.getAuthToken());
        // A freshly created NullSession reports not logged in.
        assertFalse(NullSession.createInstance().isLoggedIn());
    }
}
