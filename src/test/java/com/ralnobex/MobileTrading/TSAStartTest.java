package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.ActiveSession;
import unnamed.AppPreferences;
import unnamed.LoginResult;

/** J1: the Application from the manifest restores a saved session and times it out after the inactivity limit. */
@RunWith(RobolectricTestRunner.class)
public class TSAStartTest {
    @Test
    public void savedSessionIsRestoredAndTimesOutAfterTheInactivityLimit() {
        TSA app = (TSA) RuntimeEnvironment.getApplication();
        assertFalse(TSA.Companion.isSessionActive());

        LoginResult login = new Gson().fromJson(
                "{\"access_token\":\"tok1\",\"refresh_token\":\"ref1\",\"userid\":\"trader\"}", LoginResult.class);
        ActiveSession.createInstance(app).setCredentials(login);

        app.onCreate();
        assertEquals("trader", TSA.session.getUserName());
        assertTrue(TSA.preferences instanceof AppPreferences);
        assertTrue(TSA.Companion.isSessionActive());

        app.onMoveToBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        app.onMovedToForeground();
        assertTrue(TSA.Companion.isSessionActive());

        app.onMoveToBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        app.onMovedToForeground();
        assertFalse(TSA.Companion.isSessionActive());
    }
}
