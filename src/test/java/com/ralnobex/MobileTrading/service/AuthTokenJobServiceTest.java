/*
 * Checks the token-refresh job: logging in with a fresh token from a BrokerServer schedules the
 * job under TSA.SCHEDULE_JOB_ID, and running AuthTokenJobService then replaces the session's
 * access token while the session stays active. The service is created directly and onStartJob is
 * called with null parameters instead of going through the scheduler. The new token arrives
 * asynchronously, so the test polls until it differs from the first one before asserting.
 */
package com.ralnobex.MobileTrading.service;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import com.google.gson.Gson;
import com.ralnobex.MobileTrading.TSA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.broker.BrokerServer;
import unnamed.LoginResult;
import unnamed.StandInSession;

/** J31: the token-refresh job trades the session's refresh token at the stand-in and keeps the new token. */
@RunWith(RobolectricTestRunner.class)
public class AuthTokenJobServiceTest {
    @Test
    public void refreshJobReplacesTheSessionToken() throws Exception {
        try (BrokerServer server = BrokerServer.start(0)) {
            StandInSession.pointAppAt(server, false);
            LoginResult login = new Gson().fromJson(StandInSession.signIn(server, "trader1", "secret1"), LoginResult.class);
            // loginWithAccounts is what schedules the job, so the pending job must exist right
            // after it.
            TSA.Companion.loginWithAccounts(login, null);
            JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            assertNotNull(scheduler.getPendingJob(TSA.SCHEDULE_JOB_ID));

            Robolectric.buildService(AuthTokenJobService.class).create().get().onStartJob(null);
            // Waits until the session token differs from the one returned by the sign-in, since
            // the refresh finishes on other threads.
            StandInSession.await(() -> !TSA.session.getAuthToken().equals(login.accessToken));
            assertNotEquals(login.accessToken, TSA.session.getAuthToken());
            assertTrue(TSA.Companion.isSessionActive());
        }
    }
}
