/*
 * Whenever it receives a broadcast, it starts TokenRefreshService with the action "start_refresh",
 * whatever the incoming intent holds.
 */
package com.ralnobex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnobex.MobileTrading.service.TokenRefreshService;

public class AuthTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent tokenRefreshService = new Intent(context, TokenRefreshService.class);

        tokenRefreshService.setAction("start_refresh");
        context.startService(tokenRefreshService);
    }
}
