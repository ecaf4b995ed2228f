/*
 * Holds one APK file found on storage: its name, path, absolute path, size string, formatted date
 * and optional icon. AsyncTaskLoaderAPK fills each instance through the setters after the
 * no-argument constructor, and any field it does not set stays null.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.graphics.drawable.Drawable;

public class AllAPK {

    Drawable icon;
    private String path;
    private String name;
    private String date;
    String absolutePath;

    private String size;

    public AllAPK(){
        this.name=name;
        this.path=path;
        this.date=date;
        this.icon=icon;
        this.absolutePath=absolutePath;
    }

    public Drawable getIcon() {
        return icon;
    }
    public String getName() {
        return name;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
    /**
     * Holds the raw byte count as text, for example "2048", exactly as AsyncTaskLoaderAPK stores
     * it; no unit is added.
     */
    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
    public void setSize(String size) {
        this.size = size;
    }
}
