package com.ralnobex.MobileTrading.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralnobex.MobileTrading.TSA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.broker.BrokerServer;
import unnamed.GlobalPreferences;
import unnamed.LoginResult;

/** J31: the token-refresh job trades the session's refresh token at the stand-in and keeps the new token. */
@RunWith(RobolectricTestRunner.class)
public class AuthTokenJobServiceTest {
    @Test
    public void refreshJobReplacesTheSessionToken() throws Exception {
        try (BrokerServer server = BrokerServer.start(0)) {
            TSA.globalPreferences = GlobalPreferences.createInstance(RuntimeEnvironment.getApplication());
            TSA.globalPreferences.setUseCustomEnvironment(true);
            TSA.globalPreferences.setCustomEnvironmentUrl(server.baseUrl());
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/oauth/token").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("grant_type=password&username=trader1&password=secret1".getBytes(StandardCharsets.UTF_8));
            }
            LoginResult login = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), LoginResult.class);
            TSA.Companion.loginWithAccounts(login, null);
            JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            assertEquals(1, scheduler.getAllPendingJobs().size());

            Robolectric.buildService(AuthTokenJobService.class).create().get().onStartJob(null);
            for (int i = 0; i < 500 && TSA.session.getAuthToken().equals(login.accessToken); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotEquals(login.accessToken, TSA.session.getAuthToken());
            assertTrue(TSA.Companion.isSessionActive());
        }
    }
}
