package com.tallazo.apkanalyzer.bc.ApkExtractor;

/**
 * Callbacks for an APK entry: an action carrying a title and text, or a click carrying a package
 * name and list position.
 */
public interface OnclickAPK {
    public void onApkAction(int action, String title, String text);

    public void onApkClick(String packageName, int position);
}
