/*
 * Three flows share appModels and the selectionMode flag. loadApps reads the packages on a worker
 * thread and swaps the list in on the UI thread. Taps and long presses arrive through
 * AppListAdapter.ItemClickListener and flip the checked flag on the models. extractSelected turns
 * the checked models into parallel queues on extractState and posts ApkExtractRunnable on the
 * main-looper handler. selectionMode is kept in step with the adapter's own flag and with the
 * menu, so every path that changes it also calls adapter.setSelectionMode and
 * invalidateOptionsMenu.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallazo.apkanalyzer.bc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The installed apps, for APK extraction. A tap opens the app's details dialog, whose extract
 * button saves its APK to <external files>/Apk Extractor/App Icons, the folder showApk lists. A
 * long press starts selection mode: taps then check apps, and the menu's extract action saves
 * every checked APK in one batch. Back leaves selection mode first.
 */
public class MainActivity extends AppCompatActivity implements AppListAdapter.ItemClickListener {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView emptyText;
    AppListAdapter adapter;
    /**
     * Starts empty and is replaced by the loaded list. leaveSelectionMode and extractSelected read
     * the checked flags from it by index.
     */
    List<AppListModel> appModels = new ArrayList<>();
    /**
     * Mirrored in the adapter and in the menu's extract item, and the three must change together,
     * as onItemLongClick and leaveSelectionMode do.
     */
    boolean selectionMode = false;
    /**
     * Holds the batch state that ApkExtractRunnable reads and clears (queue, targets, positions,
     * snackbar); it lists no files itself.
     */
    ApkAdapter extractState;
    /**
     * Main-looper handler that the batch runnable is posted on; onDestroy clears everything queued
     * on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_extractor);
        setTitle(R.string.tools_extract_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.extractAppList);
        progressBar = findViewById(R.id.extractProgress);
        emptyText = findViewById(R.id.extractEmptyText);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built on the still empty list, which loadApps fills later. This activity receives the
        // row taps and long presses as the adapter's ItemClickListener.
        adapter = new AppListAdapter(this, appModels, 0, recyclerView, this);
        recyclerView.setAdapter(adapter);
        extractState = new ApkAdapter(this, new ArrayList<File>(), null);

        loadApps();
    }

    /**
     * Reads the installed apps on a background thread and shows them, sorted by name, on the main
     * thread.
     */
    private void loadApps() {
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        final PackageManager packageManager = getPackageManager();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading an icon, a label and a description for every package is slow, which is
                // why it runs here and not on the main thread.
                final List<AppListModel> models = readInstalledApps(packageManager);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker is not tied to the activity's lifecycle, so the result can
                        // arrive after the screen is gone; touching its views is skipped then.
                        if (isDestroyed()) {
                            return;
                        }
                        // From here on, the indexes used by selection and extraction refer to this
                        // loaded list.
                        appModels = models;
                        adapter.updateModels(models);
                        progressBar.setVisibility(View.GONE);
                        // The empty text shows only when no package had an APK path.
                        emptyText.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Only apps with an APK file path can be extracted, so apps without one are left out.
     */
    private List<AppListModel> readInstalledApps(PackageManager packageManager) {
        List<AppListModel> models = new ArrayList<>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo == null || appInfo.sourceDir == null) {
                continue;
            }
            File apkFile = new File(appInfo.sourceDir);
            CharSequence description = appInfo.loadDescription(packageManager);
            // apkFile.length() is the size of the base APK alone, and 0 if the file cannot be
            // read. The subtitle argument reads, for example, "Target SDK 33" on one line and the
            // APK path on the next.
            models.add(new AppListModel(
                    appInfo.loadIcon(packageManager),
                    appInfo.loadLabel(packageManager).toString(),
                    packageInfo.packageName,
                    apkFile,
                    Formatter.formatFileSize(this, apkFile.length()),
                    appInfo.targetSdkVersion,
                    packageInfo.versionName,
                    description == null ? null : description.toString(),
                    "Target SDK " + appInfo.targetSdkVersion + "\n" + apkFile.getPath(),
                    null,
                    String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo)),
                    getInstaller(packageManager, packageInfo.packageName)));
        }
        // Sorts case-insensitively by label, so "camera" and "Calculator" come out as Calculator,
        // then camera.
        Collections.sort(models, new Comparator<AppListModel>() {
            @Override
            public int compare(AppListModel first, AppListModel second) {
                return first.getAppName().compareToIgnoreCase(second.getAppName());
            }
        });
        return models;
    }

    /**
     * Returns "Unknown" both when no installer is recorded (null) and when the package no longer
     * exists, which getInstallerPackageName reports with IllegalArgumentException.
     */
    private String getInstaller(PackageManager packageManager, String packageName) {
        try {
            String installer = packageManager.getInstallerPackageName(packageName);
            return installer != null ? installer : "Unknown";
        } catch (IllegalArgumentException e) {
            return "Unknown";
        }
    }

    /**
     * In selection mode a tap on the row or its checkbox checks or unchecks the app; otherwise a
     * tap opens the details dialog.
     */
    @Override
    public void onItemClick(int position, View view, List<AppListModel> models) {
        // NO_POSITION is -1 and comes from a row that was removed or not yet laid out; using it as
        // an index would throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (selectionMode) {
            AppListModel model = models.get(position);
            model.setChecked(!model.isChecked());
            // The Integer payload refreshes only the row's checkbox.
            adapter.notifyItemChanged(position, position);
        } else {
            adapter.showDetailsDialog(position);
        }
    }

    /**
     * A long press starts selection mode with the pressed app checked.
     */
    @Override
    public void onItemLongClick(int position, View view, List<AppListModel> models) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectionMode = true;
        adapter.setSelectionMode(true);
        models.get(position).setChecked(true);
        // Rebinds every row because every row now shows a checkbox. invalidateOptionsMenu then
        // makes onPrepareOptionsMenu show the extract action.
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    /**
     * With uncheck false the checked flags are kept. extractSelected passes false because the
     * running batch still refers to those apps, while Back passes true to drop the selection.
     */
    private void leaveSelectionMode(boolean uncheck) {
        selectionMode = false;
        adapter.setSelectionMode(false);
        if (uncheck) {
            for (AppListModel model : appModels) {
                model.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    /**
     * Queues every checked app and copies them one per message through ApkExtractRunnable, behind
     * the progress dialog. The runnable ends with the "Extracted N" toast and snackbar and
     * unchecks the apps.
     */
    private void extractSelected() {
        // A second request while a batch runs is ignored. The extracting flag is set further down,
        // before the first post.
        if (extractState.extracting) {
            return;
        }
        // The app-specific external folder needs no storage permission, and the call returns null
        // when shared storage is not mounted.
        File baseFolder = getExternalFilesDir("Apk Extractor");
        if (baseFolder == null) {
            Toast.makeText(this, "Storage is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The batch folder sits under the app-specific folder, so uninstalling this app also
        // removes the extracted APKs.
        File extractFolder = new File(baseFolder, "App Icons");
        if (!extractFolder.exists()) {
            extractFolder.mkdirs();
        }
        // Keeps three parallel lists: entry k of each belongs to the k-th checked app. For
        // example, with apps 2 and 5 checked, selectedPositions is [2, 5] and nameSaves and
        // targetFiles each get two matching entries. Two apps whose built names match get the same
        // target file.
        for (int i = 0; i < appModels.size(); i++) {
            AppListModel model = appModels.get(i);
            if (model.isChecked()) {
                NameSaveModel nameSave = new NameSaveModel(model.getApkFile(),
                        adapter.buildFileName(model.getAppName(), model.getVersionName(), model.getVersionCode(), model.getPackageName()));
                extractState.selectedPositions.add(i);
                extractState.nameSaves.add(nameSave);
                extractState.targetFiles.add(new File(extractFolder, nameSave.getName() + ".apk"));
            }
        }
        // Nothing was added to the shared lists in this case, so returning needs no cleanup.
        if (extractState.nameSaves.isEmpty()) {
            Toast.makeText(this, "No app selected", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checkboxes go now; the runnable unchecks the apps when the batch ends.
        leaveSelectionMode(false);

        // All batch state must be in place before the post below, because the runnable's first run
        // reads it. extractIndex 0 starts at the first queued entry.
        extractState.appModels = appModels;
        extractState.snackBar = new CustomSnackBar(this, recyclerView);
        extractState.extractIndex = 0;
        extractState.extracting = true;

        ExtractDialog dialog = new ExtractDialog(this, Color.BLACK);
        dialog.setProgressVisible(true);

        ApkExtractRunnable runnable = new ApkExtractRunnable();
        runnable.nameSaves = extractState.nameSaves;
        runnable.handler = handler;
        runnable.dialog = dialog;
        runnable.adapter = extractState;
        // The runnable is posted rather than run inline, so this menu callback returns first and
        // the dialog can show. Later steps go through the same handler, which onDestroy clears.
        handler.post(runnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_apk_extractor, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated after every invalidateOptionsMenu, so the extract action appears only in
        // selection mode.
        menu.findItem(R.id.action_extract_selected).setVisible(selectionMode);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it first leaves selection mode and drops the
            // checks.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_extract_selected) {
            extractSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (selectionMode) {
            leaveSelectionMode(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A batch still queued stops with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
