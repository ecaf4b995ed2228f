/*
 * Lists the .apk files found under an app-specific "App Icons" folder in a ListView, lets the user
 * delete one or copy it to a folder built from a stored path, and shows a banner ad when saved
 * flags allow it. onCreate finds the list view and calls init, which creates the folder and fills
 * the list once the read-storage permission is held; otherwise the permission result callback
 * fills it. The scan writes into the static apkFiles list, and each new ApkAdapter is given that
 * list plus this activity as its OnclickAPK callback. onResume copies ad settings from FastSave
 * into static eu_consent_Helper fields before deciding on ads, so addAdView reads the current
 * network type and unit id.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class showApk extends AppCompatActivity implements OnclickAPK {
    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult acts only
     * on results carrying this same value.
     */
    public static int permissionRequestCode = 1;
    AdRequest adRequest;
    AdView adView;
    RelativeLayout adContainer;
    AdManagerAdRequest adManagerRequest;
    AdManagerAdView adManagerAdView;
    /**
     * Static and shared: findApkFiles clears and refills this one list, and every refresh hands it
     * to a new ApkAdapter.
     */
    public static ArrayList<File> apkFiles = new ArrayList<>();
    ListView listView;
    ApkAdapter adapter;
    /**
     * Root folder of the .apk scan; set in init before the first scan.
     */
    File appIconDir;

    private void loadApkList() {
        // With the permission missing no scan happens here; a granted request later fills the list
        // through onRequestPermissionsResult and refreshApkList.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {
            // The return value is not used; the results are read from the static apkFiles list.
            findApkFiles(appIconDir);
            adapter = new ApkAdapter(getApplicationContext(), apkFiles, showApk.this);
            listView.setAdapter(adapter);
        }
    }

    private AdSize getAdSize() {
        int adWidth;
        // Determine the screen width (less decorations) to use for the ad width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adWidth = getResources().getConfiguration().screenWidthDp;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Converts physical pixels to density-independent pixels, e.g. 1080 px at density 2.75
            // gives 392.7, truncated to 392 dp.
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            adWidth = (int) (widthPixels / density);
        }
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void init() {
        // Built under the app-specific external files folder; mkdirs also creates any missing
        // parent folders.
        appIconDir = new File(getExternalFilesDir("Apk Extractor").getAbsolutePath() + File.separator + "App Icons");
        if (!appIconDir.exists()) {
            appIconDir.mkdirs();
        }
        // Must run after appIconDir is set, since the scan starts from that folder.
        loadApkList();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Ads are hidden when REMOVE_ADS is set or canShowAds is false. An EEA user without
     * ADS_CONSENT_SET gets the consent dialog and the container is left as it is; otherwise, EEA
     * or not, a banner is added only when GOOGLE_PLAY_STORE_USERS_ONLY is true.
     */
    private void loadAdsIfAllowed() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) ||
                !eu_consent_Class.canShowAds(this)) {
            hideAdContainer();
        }

        /////Only get Consent for EEA Users
        else if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
            if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                eu_consent_Class.showConsentDialog(showApk.this, this);
            } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                addAdView();
            } else {
                hideAdContainer();
            }
        }

        else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
            addAdView();
        else
            hideAdContainer();
    }

    private void hideAdContainer() {
        // The container is looked up on each call, because this may run before addAdView has ever
        // set the field.
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Network "1" uses an AdView with bannerAdUnitId, and "2" uses an AdManagerAdView with
     * bannerAdUnitId. Any other value adds no view. Exceptions are only printed, leaving the
     * container without an ad.
     */
    private void addAdView() {
        try {
            // This extras bundle is attached to the request only on the SHOW_NON_PERSONALIZE_ADS
            // path.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // A request is built only for network type "1" or "2"; any other value leaves both
            // requests unbuilt and the view step below skipped too.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerRequest = new AdManagerAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
            } else {
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adRequest = new AdRequest.Builder()
                            .build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerRequest = new AdManagerAdRequest.Builder()
                            .build();
                }
            }

            if (eu_consent_Helper.adNetworkType.equals("1")) {
                // Create the adView
                adView = new AdView(this);
                // getAdSize gives an adaptive banner as wide as the screen in dp for the current
                // orientation.
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adView.loadAd(adRequest);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.ad_view_container);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adView, adParams);

            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                // Create the adView
                adManagerAdView = new AdManagerAdView(this);
                adManagerAdView.setAdSize(getAdSize());
                adManagerAdView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adManagerAdView.loadAd(adManagerRequest);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.ad_view_container);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adManagerAdView, adParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Depth-first scan that collects .apk files into apkFiles. For a folder with a.apk, sub/b.apk
     * and c.apk: [a], then for sub the list is saved as [a], the recursion leaves [b], and [a] is
     * put back in front giving [a, b], then c gives [a, b, c].
     */
    public ArrayList<File> findApkFiles(File dir) {
        // Every call clears the list, recursive ones included, which is why directory entries save
        // and restore it around the recursion.
        apkFiles.clear();
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int j = 0; j < listFile.length; j++) {
                if (listFile[j].isDirectory()) {
                    // The recursive call clears the list, so keep what was found so far.
                    ArrayList<File> found = new ArrayList<File>(apkFiles);
                    findApkFiles(listFile[j]);
                    apkFiles.addAll(0, found);
                } else {
                    if (listFile[j].getName().endsWith(".apk")) {
                        boolean alreadyListed = false;
                        // Duplicates are found by comparing path strings against every entry
                        // already listed, so the same path is added once.
                        for (int i = 0; i < apkFiles.size(); i++) {
                            if (apkFiles.get(i).getPath().equals(listFile[j].getPath())) {
                                Log.d("pathhhh", apkFiles.get(i).getPath().equals(listFile[j].getPath()) + "");
                                alreadyListed = true;
                            }
                        }
                        if (!alreadyListed) {
                            apkFiles.add(listFile[j]);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Only action 0 triggers the delete prompt. Other values are ignored.
     */
    @Override
    public void onApkClick(String filePath, int action) {
        if (action == 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Are You Sure You Want To Delete?");
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(showApk.this, "Data Not Deleted", Toast.LENGTH_LONG).show();
                }
            });

            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Deletion is tried up to three ways, each only if the file still exists after
                    // the previous one.
                    File file = new File(filePath);
                    file.delete();
                    if (file.exists()) {
                        try {
                            // The canonical form resolves relative parts and symbolic links, so
                            // the file may be removed by its resolved path.
                            file.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            // Context.deleteFile targets a file of this name in the app's private
                            // files folder, not the path given.
                            deleteFile(file.getName());
                        }

                    }
                    // The list is refreshed, and the toast tells whether the file was removed.
                    refreshApkList();
                    // Existence is checked after all attempts, so the toast reports the final
                    // result.
                    Toast.makeText(showApk.this, file.exists() ? "Data Not Deleted" : "deleted" + file, Toast.LENGTH_SHORT).show();
                }


            });
            dialog.show();

        }
    }

    @Override
    public void onApkAction(int position, String filePath, String fileName) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Are You Sure You Want To Move Apk?");
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(showApk.this, "Data Not Deleted",Toast.LENGTH_LONG).show();
            }
        });
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences preferences = getSharedPreferences("mypref",
                        Context.MODE_PRIVATE);
                // Destination root is read from the "path" key of the "mypref" preferences; this
                // method only reads it.
                String sdCardPath = preferences.getString("path", "");

                // Files are copied into an "Apk Extractor" folder under that root, created with
                // its parents if missing.
                File targetDir = new File(String.valueOf(new File(sdCardPath)) + File.separator + "Apk Extractor");

                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                // Both streams are closed by try-with-resources on every path. FileOutputStream
                // replaces any file of the same name in the target folder, and the source file is
                // left in place.
                try (InputStream in = new FileInputStream(filePath); OutputStream out = new FileOutputStream(targetDir.getAbsolutePath() + File.separator + fileName)) {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len = 0;
                    while (true) {
                        try {
                            len = in.read(buf);
                            // read returns -1 at end of stream; with a 1024-byte buffer it does
                            // not return 0, so the loop ends only at end of file or on an
                            // exception.
                            if (len <= 0) {
                                break;
                            }
                        } catch (IOException e) {
                            // A failed read ends the copy; the catch below reports it.
                            throw e;
                        }
                        // Only len bytes are written, so the last partial chunk carries no stale
                        // bytes, e.g. a 2500-byte file is copied as 1024, 1024 and 452.
                        out.write(buf, 0, len);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(showApk.this, "Apk Not Moved", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(showApk.this, "Apk Not Moved", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_apk);
        listView = findViewById(R.id.apklist);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // grantResults can be empty when the request is interrupted, which is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshApkList();
            } else {
                Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Each value defaults to an empty string; an empty adNetworkType matches neither "1"
            // nor "2", so addAdView adds no banner.
            eu_consent_Helper.bannerAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "");
            eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "");
            eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "");
            eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "");
            eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "");
            eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "");
            eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "");

            // onResume already runs on the main thread, so runOnUiThread runs the ad decision at
            // once rather than queuing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAdsIfAllowed();
                }
            });

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same steps as the granted branch of loadApkList, without the permission check; called after
     * a permission grant and after a delete.
     */
    public void refreshApkList() {
        findApkFiles(appIconDir);
        adapter = new ApkAdapter(getApplicationContext(), apkFiles, showApk.this);
        listView.setAdapter(adapter);
    }
}
