package com.tallazo.apkanalyzer.bc.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;
import com.tallazo.apkanalyzer.bc.ConsentActivity;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.SplashActivity;
import com.tallazo.apkanalyzer.bc.eu_consent_Class;
import com.tallazo.apkanalyzer.bc.ui.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The one ad gate (canShowAds) and the consent action (J5). */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** What the ad configuration would store: the network type under its FastSave key. */
    private void configureNetwork(String type) {
        app.getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit().putString("AD_NETWORK_TYPE", type).commit();
    }

    @Test
    public void adsLoadOnlyWithANetworkConfiguredWhileOnline() {
        assertFalse(eu_consent_Class.canShowAds(app));
        configureNetwork("1");
        assertTrue(eu_consent_Class.canShowAds(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(eu_consent_Class.canShowAds(app));
    }

    @Test
    public void eeaUserWithoutConsentIsAskedAndAcceptRestartsFromTheLauncher() {
        configureNetwork("2");
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(start).getNextStartedActivity();
        while (next != null && !ConsentActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(start).getNextStartedActivity();
        }
        assertTrue("consent not opened", next != null);
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, next).setup().get();
        consent.findViewById(R.id.btn_accept).performClick();

        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        Intent restart = shadowOf(consent).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNotEquals(0, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
