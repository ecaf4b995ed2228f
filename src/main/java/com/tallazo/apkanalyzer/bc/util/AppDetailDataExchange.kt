/*
 * Keeps loaded data in a map shared across threads. Nothing here removes an entry, so get returns
 * the last data put for a package, or null if none was put.
 */
package com.tallazo.apkanalyzer.bc.util

import com.tallazo.apkanalyzer.bc.model.detail.AppDetailData
import java.util.concurrent.ConcurrentHashMap

/* Hands loaded AppDetailData from the loader to the detail pages, keyed by package name */
object AppDetailDataExchange {

    private val store = ConcurrentHashMap<String, AppDetailData>()

    /** Stores the data under its package name (replacing older data) and returns that key. */
    fun put(data: AppDetailData): String {
        val key = data.appInfo.packageName
        store[key] = data
        return key
    }

    fun get(packageName: String): AppDetailData? = store[packageName]
}
