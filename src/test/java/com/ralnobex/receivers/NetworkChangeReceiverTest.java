/*
 * Feeds the ConnectivityManager shadow a wifi and a mobile NetworkInfo and checks
 * NetworkChangeReceiver.isNetworkConnected against them. With wifi down and mobile up the check is
 * true; when mobile is replaced with a disconnected entry, so that neither is up, it turns false.
 * The receiver is created directly and never registered; only its check is called.
 */
package com.ralnobex.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J32: the receiver reads the device as connected over wifi or mobile data, and not when neither is up. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    @Test
    public void connectedOverWifiOrMobileOnly() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        // The fourth argument marks the network as available, so both entries differ only in their
        // connected state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(receiver.isNetworkConnected(cm));

        // Setting the same type again replaces the earlier mobile entry.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(receiver.isNetworkConnected(cm));
    }
}
