/*
 * Turns PackageInfo records into AppListData entries for the launcher lists: every installed
 * package, just the package names, or a chosen subset. Each entry's name is the app label, falling
 * back to the package name. Its source comes from the file-level appSourceOf, which
 * AppDetailDataService also uses. installerOf asks the older getInstallerPackageName first and, on
 * Android 11 and later, falls back to InstallSourceInfo.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.tallazo.apkanalyzer.bc.model.detail.AppSource
import com.tallazo.apkanalyzer.bc.model.list.AppListData

/* Reads the installed packages as app list entries */
class AppBasicDataService(private val pm: PackageManager) {

    /** Every installed package, sorted by label. */
    fun getInstalledApps(): List<AppListData> =
            pm.getInstalledPackages(0).map { toAppListData(it) }.sortedBy { it.name?.lowercase() }

    fun getPackageNames(): List<String> = pm.getInstalledPackages(0).map { it.packageName }

    /** The entries for the given names, in their order; names not installed are left out. */
    fun getAppListForPackages(packageNames: List<String>): List<AppListData> =
            packageNames.mapNotNull { name ->
                try {
                    // Flag 0 is enough because the entry needs only the package name and the
                    // application info.
                    toAppListData(pm.getPackageInfo(name, 0))
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }

    private fun toAppListData(info: PackageInfo): AppListData {
        // applicationInfo can be null, and then the entry keeps the package name as its name and
        // has no icon.
        val appInfo = info.applicationInfo
        return AppListData(
                packageName = info.packageName,
                name = appInfo?.let { pm.getApplicationLabel(it).toString() } ?: info.packageName,
                subtitle = info.packageName,
                icon = appInfo?.let { pm.getApplicationIcon(it) },
                source = pm.appSourceOf(info.packageName, appInfo)
        )
    }
}

/** System apps are SYSTEM; otherwise the installer package tells the store, UNKNOWN when none is known. */
internal fun PackageManager.appSourceOf(packageName: String, appInfo: ApplicationInfo?): AppSource {
    // The system flag is checked first, so a preinstalled app that was updated from a store still
    // counts as SYSTEM.
    if (appInfo != null && appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) return AppSource.SYSTEM
    // Two installer names count as Google Play and one as Amazon; any other installer, or none, is
    // UNKNOWN.
    return when (installerOf(packageName)) {
        "com.android.vending", "com.google.android.feedback" -> AppSource.GOOGLE_PLAY
        "com.amazon.venezia" -> AppSource.AMAZON_STORE
        else -> AppSource.UNKNOWN
    }
}

private fun PackageManager.installerOf(packageName: String): String? {
    try {
        // The deprecated call is tried first on every API level, and only a null result or an
        // exception moves on.
        @Suppress("DEPRECATION")
        getInstallerPackageName(packageName)?.let { return it }
    } catch (e: IllegalArgumentException) {
        // not installed
    }
    // getInstallSourceInfo exists from API 30, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        try {
            return getInstallSourceInfo(packageName)?.installingPackageName
        } catch (e: PackageManager.NameNotFoundException) {
            // not installed
        }
    }
    // Reached when neither API names an installer or the package is not installed.
    return null
}
