/*
 * Builds an ApplicationStatisticData for one package from a single PackageManager lookup, and
 * returns null instead of throwing when the package is missing.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher

import android.content.pm.PackageManager
import android.os.Build
import com.tallazo.apkanalyzer.bc.model.statistics.ApplicationStatisticData

/* Reads what the statistics count of one installed package */
class LocalApplicationStatisticDataService(private val pm: PackageManager) {

    /** Null when the package is not installed (any more). */
    fun getStatisticData(packageName: String): ApplicationStatisticData? {
        val info = try {
            // Flags 0 asks for no extra arrays, so only the basic fields and applicationInfo are
            // filled.
            pm.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val appInfo = info.applicationInfo
        // With no applicationInfo, both SDK levels come out as 0. minSdkVersion is read only on
        // Android N (API 24) and later, where the field exists, so older devices also report 0.
        return ApplicationStatisticData(
                packageName = packageName,
                source = pm.appSourceOf(packageName, appInfo),
                targetSdk = appInfo?.targetSdkVersion ?: 0,
                minSdk = if (appInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) appInfo.minSdkVersion else 0,
                installLocation = info.installLocation
        )
    }
}
