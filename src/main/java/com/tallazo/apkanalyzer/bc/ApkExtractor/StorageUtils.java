/*
 * Declares an empty StorageInfo type with no fields or methods.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

public class StorageUtils {
    public static class StorageInfo { }
}
