package com.tallazo.apkanalyzer.bc.ApkExtractor;

/**
 * Callbacks for an APK entry: an action on the file at a list position, or a click carrying the
 * file path and an action code.
 */
public interface OnclickAPK {
    public void onApkAction(int position, String filePath, String fileName);

    public void onApkClick(String filePath, int action);
}
