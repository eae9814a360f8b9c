/*
 * Runs a started service that renews the session with its stored refresh token. It hands that
 * token and a callback to TokenRefresher, and it stops itself once the callback reports success or
 * error. Any other start intent, or an empty token, stops the service at once.
 */
package com.ralnobex.MobileTrading.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ralnobex.MobileTrading.TSA;

import unnamed.BaseRequest;
import unnamed.LogHelper;
import unnamed.LoginResult;
import unnamed.StringUtils;
import unnamed.TokenRefresher;

public class TokenRefreshService extends Service {

    public static final String TAG = LogHelper.makeTag(TokenRefreshService.class);
    public static final String ACTION_START_REFRESH = "start_refresh";

    public final IBinder binder = new LocalBinder();

    private class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START_REFRESH.equals(intent.getAction())) {
            refreshToken();
        } else {
            stopSelf();
        }
        // If the process is killed before stopSelf runs, the system restarts the service and
        // redelivers the last intent, so the refresh is tried again.
        return Service.START_REDELIVER_INTENT;
    }

    public final void refreshToken() {
        if (getApplicationContext() == null) {
            return;
        }

        String refreshToken = TSA.session.getRefreshToken();
        if (StringUtils.isEmpty(refreshToken)) {
            stopSelf();
            return;
        }

        BaseRequest.initialize(this);
        TokenRefresher refresher = new TokenRefresher(this);
        refresher.start(refreshToken, new RefreshCallback());
        refresher.execute();
    }

    private class RefreshCallback implements TokenRefresher.Callback {

        @Override
        public void onSuccess(LoginResult result) {
            // The result is applied only while a session is still active; the service stops in
            // either case.
            if (TSA.Companion.isSessionActive()) {
                TSA.login(result);
            }

            stopSelf();
        }

        @Override
        public void onError(String reason) {
            stopSelf();
        }

    }

}
