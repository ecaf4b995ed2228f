/*
 * Callback carrying the path of a file to delete.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

public interface OnClickDelete {
    void onDeleteClick(String path);
}
