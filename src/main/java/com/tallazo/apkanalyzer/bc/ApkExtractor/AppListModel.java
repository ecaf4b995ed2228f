/*
 * Describes one installed app for the extract list: its icon, names, version, size text,
 * description, author, installer, target SDK and APK file. Every field is fixed at construction
 * except the checked flag.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.graphics.drawable.Drawable;

import java.io.File;

public class AppListModel {

    private Drawable icon;
    private String appName, packageName, size, versionName, description, details, author, versionCode, installer;
    private int targetSdk;

    private File apkFile;

    public File getApkFile() {
        return apkFile;
    }

    public AppListModel(Drawable icon, String appName, String packageName, File apkFile, String fileSize, int targetSdk, String versionName, String description, String details, String author, String versionCode, String installer) {
        this.icon = icon;
        this.appName = appName;
        this.packageName = packageName;
        // The size is stored exactly as passed in as fileSize and is shown as-is by the adapter.
        this.size = fileSize;
        this.versionName = versionName;
        this.description = description;
        this.details = details;
        this.author = author;
        this.targetSdk = targetSdk;
        this.apkFile = apkFile;
        this.versionCode=versionCode;
        this.installer=installer;
    }

    /**
     * Starts unchecked. The selection UI sets it, and ApkExtractRunnable clears it for each
     * extracted app when a batch finishes.
     */
    private boolean checked = false;

    public int getTargetSdk() {
        return targetSdk;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getDetails() {
        return details;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }


    public String getVersionCode() {
        return versionCode;
    }
    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getInstaller() {
        return installer;
    }
    public String getVersionName() {
        return versionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
