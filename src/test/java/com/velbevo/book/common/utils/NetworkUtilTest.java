/*
 * Checks NetworkUtil's connectivity answers against an active network that each test sets through
 * Robolectric's ConnectivityManager shadow, and checks how it splits URL query strings into a map.
 */
package com.velbevo.book.common.utils;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Replaces the active network the ConnectivityManager reports; null stands for no network at
     * all.
     */
    private void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void offlineIsNotConnected() {
        setNetwork(null);
        assertFalse(NetworkUtil.isConnect(context));
        // -1 is the state code for no network, beside 1 for Wi-Fi and 0 for mobile, which are
        // checked below.
        assertEquals(-1, NetworkUtil.getNetworkState(context));

        // A Wi-Fi entry that exists but is DISCONNECTED must still count as offline.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtil.isConnect(context));
    }

    @Test
    public void wifiAndMobileAreToldApart() {
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isConnect(context));
        assertEquals(1, NetworkUtil.getNetworkState(context));

        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, NetworkUtil.getNetworkState(context));
    }

    @Test
    public void urlParametersAreSplit() {
        assertEquals("44", NetworkUtil.URLRequest("http://host/a.aspx?id=12&c=44").get("c"));
        // A URL with no query string gives an empty map, not null.
        assertTrue(NetworkUtil.URLRequest("http://b.host/f/123.html").isEmpty());
    }
}
