/*
 * Checks the app's first screens from launch through the hub. Activities are started with real
 * intents; each click is followed by reading the intent it queued, and the next screen is started
 * from that same intent. Every hub decision here is driven by flags written into the "FastSave"
 * preferences before the hub starts: whether an ad network is configured, EEA status, consent and
 * removed ads. A stubbed billing client supplies the owned products, and it is reset after every
 * test. The flags and owned products must be set before the hub starts, because the hub reads them
 * during its start.
 */
package com.tallazo.apkanalyzer.bc.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tallazo.apkanalyzer.bc.Screen.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.tallazo.apkanalyzer.bc.ConsentActivity;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.SettingsActivity;
import com.tallazo.apkanalyzer.bc.SplashActivity;
import com.tallazo.apkanalyzer.bc.ApkExtractor.HomeActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.MainActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.PermissionActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.StartActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.StatisticsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Launch, the hub's cards and icons, its exit and remove-ads dialogs, and the consent screen. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * Robolectric gives each test a fresh application, so preferences written through it never
     * reach another test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The owned-product list is static, so it outlives a test unless it is cleared here; without
     * this, a "remove_ads" set by one test would hide ads in the next.
     */
    @After
    public void ownNothing() {
        BillingClient.setOwnedProductsForTest();
    }

    /**
     * Starts the hub from an explicit intent, skipping the splash and launcher resolution that
     * only launcherOpensHub exercises.
     */
    private StartActivity startHub() {
        return start(StartActivity.class, new Intent(app, StartActivity.class));
    }

    /**
     * The private preferences file that holds the flags the hub checks at start: AD_NETWORK_TYPE,
     * GOOGLE_PLAY_STORE_USERS_ONLY, EEA_USER, REMOVE_ADS and ADS_CONSENT_SET.
     */
    private SharedPreferences fastSave() {
        return app.getSharedPreferences("FastSave", Context.MODE_PRIVATE);
    }

    /** An ad network is configured for Play users, so the hub (online) shows its banner container. */
    private void configureAds() {
        // commit() writes synchronously, so the values are on disk before startHub's activity
        // reads them; apply() could still be pending.
        fastSave().edit().putString("AD_NETWORK_TYPE", "1").putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true).commit();
    }

    /**
     * Relies on the click showing its dialog synchronously; if it shows none, the result is
     * whatever dialog was shown last.
     */
    private static Dialog tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports a newer start;
     * null means nothing was started.
     */
    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Resolves the launcher activity the way a home screen would instead of naming it, so this
     * keeps working if the manifest moves the launcher entry.
     */
    @Test
    public void launcherOpensHub() throws Exception {
        // A device creates the manifest's providers as the process starts; Robolectric does not.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Passing the manifest's ProviderInfo gives each provider its declared authority;
            // Class.forName throws if a declared provider class is missing from the classpath.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity splash = start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);
        // The splash forwards rather than showing content: it queues the hub's intent and finishes
        // itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());

        // Starting the hub from the splash's own intent passes along whatever extras the splash
        // set.
        StartActivity hub = start(StartActivity.class, next);
        assertTrue(Screen.texts(hub.getWindow().getDecorView()).containsAll(
                Arrays.asList("All Applications", "Statistics", "Permissions", "APK Extractor")));
        // With no ad network configured, the hub starts nothing further on launch, in particular
        // no consent screen.
        assertNull(next(hub));
        // The process lifecycle that AppOpenManager and the interstitial gates watch has started.
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    @Test
    public void cardsAndSettingsIconStartTheirScreens() {
        StartActivity hub = startHub();
        // ids and screens are paired by index, so the two lists must stay in the same order.
        int[] ids = {R.id.main_card, R.id.statistics_card, R.id.permission_card, R.id.home_card, R.id.settings_icon};
        List<Class<? extends Activity>> screens = Arrays.asList(MainActivity.class, StatisticsActivity.class,
                PermissionActivity.class, HomeActivity.class, SettingsActivity.class);
        for (int i = 0; i < ids.length; i++) {
            // Each click queues exactly one intent, which is read before the next click so that
            // clicks and intents cannot shift out of step.
            hub.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            // Starting each target checks that it accepts the hub's intent as built and does not
            // finish itself at once.
            Activity screen = start(screens.get(i), intent);
            assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void exitDialogNoRateUsYes() {
        StartActivity hub = startHub();
        // Back does not finish the hub at once; it opens an exit confirmation first.
        hub.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).containsAll(
                Arrays.asList("Do you want to exit from the app?", "Rate us", "No", "Yes")));
        // No only dismisses the dialog and keeps the hub open.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(hub.isFinishing());

        hub.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // With checkActivities(true), a start that nothing can resolve throws
        // ActivityNotFoundException, so this click proves Rate us handles that case; setting it
        // back to false restores recording, so the next click's intent can be read.
        shadowOf(hub.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.btn_rate_us).performClick(); // nothing can open the store page: no crash
        shadowOf(hub.getApplication()).checkActivities(false);
        dialog.findViewById(R.id.btn_rate_us).performClick();
        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate us views the Play Store details page of this app's own package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()), store.getData());

        // Yes, the last step, finishes the hub.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void buyEndsUnpaidAndCancelCloses() {
        // With an ad network configured, the hub shows its banner container, which is what the
        // last assertion checks stays visible.
        configureAds();
        StartActivity hub = startHub();
        Dialog dialog = tap(hub, R.id.in_app_purchase_icon);
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).containsAll(
                Arrays.asList("Confirm Your In-App Purchase", "Cancel", "Buy")));
        // The purchase animation stays hidden while the confirmation is only being offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.animation_view).getVisibility());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());

        dialog = tap(hub, R.id.in_app_purchase_icon);
        dialog.findViewById(R.id.btn_yes).performClick();
        // The billing result arrives as work posted to the main looper; idling runs it before the
        // outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The stub owns nothing, so the flow ends unpaid: REMOVE_ADS stays false and the banner
        // container remains.
        assertFalse(fastSave().getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.adBackground).getVisibility());
    }

    @Test
    public void ownedRemoveAdsFoundAtStartHidesAds() {
        configureAds();
        // Owning a product other than "remove_ads" changes nothing, which shows that the
        // start-time check matches that one product id.
        BillingClient.setOwnedProductsForTest("some_other_product");
        StartActivity hub = startHub();
        assertFalse(fastSave().getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.adBackground).getVisibility());

        // Once "remove_ads" is owned, a new hub finds it during start, stores REMOVE_ADS and hides
        // the banner container.
        BillingClient.setOwnedProductsForTest("remove_ads");
        hub = startHub();
        assertTrue(fastSave().getBoolean("REMOVE_ADS", false));
        assertEquals(View.GONE, hub.findViewById(R.id.adBackground).getVisibility());
    }

    @Test
    public void consentIsRecordedOnceAndNotAskedAgain() {
        // A configured ad network plus EEA_USER, with consent not yet recorded, makes the hub
        // forward to ConsentActivity as it starts.
        fastSave().edit().putString("AD_NETWORK_TYPE", "1").putBoolean("EEA_USER", true).commit();
        StartActivity hub = startHub();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), intent.getComponent().getClassName());

        ConsentActivity consent = start(ConsentActivity.class, intent);
        // Accepting records ADS_CONSENT_SET and restarts through SplashActivity with
        // FLAG_ACTIVITY_CLEAR_TASK, which drops the old back stack.
        consent.findViewById(R.id.btn_accept).performClick();
        assertTrue(fastSave().getBoolean("ADS_CONSENT_SET", false));
        Intent restart = shadowOf(consent).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        SplashActivity splash = start(SplashActivity.class, restart);
        hub = start(StartActivity.class, shadowOf(splash).getNextStartedActivity());
        // On the pass after the restart, the recorded consent stops the hub from asking again.
        assertNull(next(hub));
    }

    /**
     * Each case removes a different condition for asking, and the cases build on one another:
     * first EEA_USER is absent, then ads are removed, then the device has no active network.
     */
    @Test
    public void consentIsNotAskedWithoutEeaWithAdsRemovedOrOffline() {
        fastSave().edit().putString("AD_NETWORK_TYPE", "1").commit();
        assertNull("not EEA", next(startHub()));

        fastSave().edit().putBoolean("EEA_USER", true).putBoolean("REMOVE_ADS", true).commit();
        StartActivity hub = startHub();
        assertNull("ads removed", next(hub));
        assertEquals(View.GONE, hub.findViewById(R.id.adBackground).getVisibility());

        fastSave().edit().putBoolean("REMOVE_ADS", false).commit();
        // A null active network makes the device offline, so no consent screen is shown even
        // though EEA_USER is set and ads are no longer removed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull("offline", next(startHub()));
    }
}
