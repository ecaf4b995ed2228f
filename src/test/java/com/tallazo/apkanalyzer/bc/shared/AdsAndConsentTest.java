/*
 * Checks the single ad gate, eu_consent_Class.canShowAds, in three states: no network configured,
 * configured and online, and configured but disconnected. Consent itself is covered elsewhere.
 */
package com.tallazo.apkanalyzer.bc.shared;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tallazo.apkanalyzer.bc.eu_consent_Class;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The one ad gate (canShowAds); the consent action is HubTest's. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    private Application app;

    @Before
    public void setUp() {
        // A fresh application per test means no stored AD_NETWORK_TYPE at the start.
        app = RuntimeEnvironment.getApplication();
    }

    /** What the ad configuration would store: the network type under its FastSave key. */
    private void configureNetwork(String type) {
        // commit() makes the value readable synchronously by the very next canShowAds call.
        app.getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit().putString("AD_NETWORK_TYPE", type).commit();
    }

    @Test
    public void adsLoadOnlyWithANetworkConfiguredWhileOnline() {
        // With nothing stored under AD_NETWORK_TYPE, ads are refused even though Robolectric's
        // default network is connected.
        assertFalse(eu_consent_Class.canShowAds(app));
        configureNetwork("1");
        assertTrue(eu_consent_Class.canShowAds(app));
        // Unlike a null network, this is an active Wi-Fi network whose state is DISCONNECTED; the
        // gate must treat that as offline too.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(eu_consent_Class.canShowAds(app));
    }
}
