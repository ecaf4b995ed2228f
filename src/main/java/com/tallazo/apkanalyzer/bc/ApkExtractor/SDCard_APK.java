/*
 * Lists every .apk file under an "Apk Extractor" folder below a saved storage path, lets the user
 * delete one after confirming, and shows a consent-gated banner ad. onCreate binds the ListView
 * and calls init, which fixes rootDir and calls checkPermissionAndLoad. That method either
 * requests READ_EXTERNAL_STORAGE, continuing in onRequestPermissionsResult, or scans into the
 * static apkFiles list and attaches a new SDCard_APK_Adapter. The adapter receives this activity
 * as its OnClickDelete, so onDeleteClick gets a path and, after a confirmed delete, rescans
 * through checkPermissionAndLoad. onResume reads ad settings into eu_consent_Helper and runs
 * loadAds.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.eu_consent_Class;
import com.tallazo.apkanalyzer.bc.eu_consent_Helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SDCard_APK extends AppCompatActivity implements OnClickDelete {

    /**
     * Static, so it is shared by every instance of this activity and outlives each one.
     * scanApkFiles clears and refills it, and the adapter is handed this same list.
     */
    public static ArrayList<File> apkFiles = new ArrayList<File>();
    SDCard_APK_Adapter adapter;
    ListView listView;
    /**
     * Tags the storage permission request so onRequestPermissionsResult can recognise its answer.
     */
    public static int permissionRequestCode = 1;
    /**
     * Folder that every scan starts from, set once in init.
     */
    File rootDir;
    RelativeLayout adContainer;
    AdRequest adRequest;
    AdManagerAdRequest adManagerRequest;
    AdView adView;
    AdManagerAdView adManagerAdView;

    /**
     * Gets the width from screenWidthDp from API 30 onward, and otherwise divides pixel width by
     * density and truncates. For example, 720 px at density 2.0 gives 360 dp for the anchored
     * adaptive banner.
     */
    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        int adWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adWidth = getResources().getConfiguration().screenWidthDp;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            adWidth = (int) (widthPixels / density);
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void init() {
        // "Apk Extractor" under the SD card root HomeActivity saved in "mypref"/"path", where
        // showApk's move copies to.
        String sdCardPath = getSharedPreferences("mypref", MODE_PRIVATE).getString("path", "");
        // When no path was saved, the string is "" and rootDir becomes "/Apk Extractor" at the
        // filesystem root.
        rootDir = new File(sdCardPath + File.separator + "Apk Extractor");
        if (!rootDir.exists()) {
            // If creation fails, listFiles later returns null and the scan finds nothing.
            rootDir.mkdirs();
        }
        // Must run after rootDir is set, because the scan starts from it.
        checkPermissionAndLoad();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Load the Google Mobile Ads SDK and banner ad when approved by user consent.
     */
    private void loadAds() {
        // The checks run in this order. Removed or disallowed ads hide the container. An EEA user
        // without stored consent sees the consent dialog. Any other case requests ads only if
        // GOOGLE_PLAY_STORE_USERS_ONLY is true, and otherwise hides the container.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == true ||
                !eu_consent_Class.canShowAds(this)) {
            hideAdContainer();
        } else if (FastSave.getInstance().getBoolean("EEA_USER", false) == true) {
            // User is in EEA and has not given consent
            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == false) {
                eu_consent_Class.showConsentDialog(this, this); // open consent window
            } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                requestAds();
            } else {
                hideAdContainer();
            }
        }
        else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
            requestAds();
        } else {
            hideAdContainer();
        }
    }

    private void hideAdContainer() {
        adContainer = findViewById(R.id.adContainer);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Network type "1" builds an AdMob request and AdView, and "2" builds an Ad Manager request
     * and AdManagerAdView. Any other value, such as the "" default, builds nothing. Exceptions are
     * printed and not rethrown.
     */
    private void requestAds() {
        try {
            Bundle extras = new Bundle();
            // The npa=1 extra asks the network for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false) == true) {
                if (eu_consent_Helper.adNetworkType.equals("1")) { //1 for admob
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) { //2 for ads manager
                    adManagerRequest = new AdManagerAdRequest
                            .Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
            } else {
                if (eu_consent_Helper.adNetworkType.equals("1")) { //1 for admob
                    adRequest = new AdRequest.Builder().build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) { //2 for ads manager
                    adManagerRequest = new AdManagerAdRequest.Builder().build();
                }
            }

            // Prepare the ad container.
            if (eu_consent_Helper.adNetworkType.equals("1")) { // admob ads
                adView = new AdView(this);
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                adView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adView.loadAd(adRequest);

                // Pack the ad into the ad container.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.adContainer);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adView, params);
            } else if (eu_consent_Helper.adNetworkType.equals("2")) { // ads manager
                adManagerAdView = new AdManagerAdView(this);
                AdSize adSize = getAdSize();
                adManagerAdView.setAdSize(adSize);
                adManagerAdView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adManagerAdView.loadAd(adManagerRequest);

                // Pack the ad into the ad container.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.adContainer);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adManagerAdView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermissionAndLoad() {
        // Requests the permission only when no rationale is due, and the answer returns through
        // onRequestPermissionsResult. With the permission held, it rescans rootDir and attaches a
        // fresh adapter, which is how a delete refreshes the list.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {
            scanApkFiles(rootDir);
            adapter = new SDCard_APK_Adapter(getApplicationContext(), apkFiles, SDCard_APK.this);
            Log.e("filelist", apkFiles.size() + "");
            listView.setAdapter(adapter);
        }
    }

    /**
     * Walks the tree depth first and adds files whose names end in lowercase ".apk", so "a.APK" is
     * skipped; a path already listed is also skipped. Every call clears the shared list, so a
     * directory's scan returns only its own contents and the earlier finds are then put in front.
     * For root entries a.apk, sub/, b.apk listed in that order, with sub holding c.apk, the list
     * goes [a], then [c], then [a, c], then [a, c, b]. An unreadable or empty directory adds
     * nothing.
     */
    public ArrayList<File> scanApkFiles(File file) {
        apkFiles.clear();
        File[] fileList = file.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // The recursive call clears the list, so keep what was found so far.
                    ArrayList<File> found = new ArrayList<File>(apkFiles);
                    scanApkFiles(fileList[i]);
                    apkFiles.addAll(0, found);
                } else {
                    if (fileList[i].getName().endsWith(".apk")) {

                        boolean exists = false;
                        for (int j = 0; j < apkFiles.size(); j++) {
                            if (apkFiles.get(j).getPath().equals(fileList[i].getPath())) {
                                exists = true;

                                Log.d("pathhhh", apkFiles.get(j).getPath().equals(fileList[i].getPath()) + "");

                                break;
                            }
                        }
                        if (!exists) {
                            apkFiles.add(fileList[i]);
                        }
                    }
                }
            }
        }
        return apkFiles;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_card__obsolate__a_p_k);

        listView = findViewById(R.id.lstApk);
        ImageView backButton = findViewById(R.id.backButton);

        // listView is bound before init, because checkPermissionAndLoad sets its adapter.
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // grantResults can be empty when the request is interrupted, and that case is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanApkFiles(rootDir);
                adapter = new SDCard_APK_Adapter(getApplicationContext(), apkFiles, this);
                listView.setAdapter(adapter);
            } else {
                Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the seven ad settings, each defaulting to "", into static fields of eu_consent_Helper
     * before loadAds, because requestAds branches on adNetworkType and uses bannerAdUnitId.
     * runOnUiThread runs loadAds inline on the main thread, so its exceptions are caught here too
     * and end the method without a report.
     */
    @Override
    public void onResume() {

        try {
            super.onResume();

            eu_consent_Helper.bannerAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.bannerAdUnitIdKey, "");

            eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.interstitialAdUnitIdKey, "");

            eu_consent_Helper.nativeAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.nativeAdUnitIdKey, "");

            eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.appOpenAdUnitIdKey, "");

            eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.rewardedAdUnitIdKey, "");

            eu_consent_Helper.adNetworkType = FastSave.getInstance()
                    .getString(eu_consent_Helper.adNetworkTypeKey, "");

            eu_consent_Helper.extraAdSetting = FastSave.getInstance()
                    .getString(eu_consent_Helper.extraAdSettingKey, "");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // load ads
                    loadAds();
                }
            });
        } catch (Exception e) {
            String e1 = e.toString();
        }
    }

    /**
     * Asks for confirmation first; NO only shows a toast and leaves the file in place.
     */
    @Override
    public void onDeleteClick(final String path) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(SDCard_APK.this);

        alertdialog.setMessage("Are You Sure You Want To Delete?");
        alertdialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(SDCard_APK.this, "Data Not Deleted", Toast.LENGTH_LONG).show();

            }
        });

        alertdialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Up to three attempts are made, the later two only while the file still exists.
                // The first deletes by the given path. The second deletes by the canonical path,
                // with symbolic links resolved. The third calls Context.deleteFile, which takes
                // the bare name and removes a file of that name from the app's private files
                // directory.
                File deleteFile = new File(path);
                deleteFile.delete();
                adapter.notifyDataSetChanged();

                if (deleteFile.exists()) {
                    try {
                        deleteFile.getCanonicalFile().delete();
                        adapter.notifyDataSetChanged();

                    } catch (IOException e) {
                        // An IOException from resolving the canonical path is printed, and the
                        // third attempt still runs if the file remains.
                        e.printStackTrace();
                    }
                    if (deleteFile.exists()) {
                        deleteFile(deleteFile.getName());
                        adapter.notifyDataSetChanged();
                    }
                }
                // The folder is scanned again so the deleted APK leaves the list.
                checkPermissionAndLoad();
                // The toast tells whether the file was removed.
                Toast.makeText(SDCard_APK.this, deleteFile.exists() ? "Data Not Deleted" : "deleted" + deleteFile, Toast.LENGTH_SHORT).show();
            }
        });

        alertdialog.show();
    }
}
