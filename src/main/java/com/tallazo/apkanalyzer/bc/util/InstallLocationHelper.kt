/*
 * Maps both spellings of each value to one label. Any other text, such as "3", comes back
 * unchanged, and null gives "Not specified", so the result is never null despite the return type.
 */
package com.tallazo.apkanalyzer.bc.util

/**
 * Readable label of a manifest's android:installLocation, given by name ("auto") or by number
 * ("0"); an unset location ("-1" or null) reads "Not specified".
 */
object InstallLocationHelper {

    @JvmStatic
    fun getLocationLabel(installLocation: String?): String? {
        return when (installLocation) {
            null, "-1" -> "Not specified"
            "auto", "0" -> "Auto"
            "internalOnly", "1" -> "Internal only"
            "preferExternal", "2" -> "Prefer external"
            else -> installLocation
        }
    }
}
