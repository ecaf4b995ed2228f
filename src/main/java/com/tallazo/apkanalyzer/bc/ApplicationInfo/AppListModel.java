/*
 * Declares an empty model class with no fields or behavior.
 */
package com.tallazo.apkanalyzer.bc.ApplicationInfo;

public class AppListModel {
}
