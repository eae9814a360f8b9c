/*
 * Checks connectivity by asking the system ConnectivityManager for its Wi-Fi and mobile network
 * entries on each broadcast received.
 */
package com.ralnobex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        isNetworkConnected((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public final boolean isNetworkConnected(ConnectivityManager cm) {
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // True when either network type has an entry that is connected; a null entry, as returned
        // when the device lacks that network type, counts as disconnected.
        return (wifiNetwork != null && wifiNetwork.isConnected())
                || (mobileNetwork != null && mobileNetwork.isConnected());
    }
}
