/*
 * Loads a package's manifest as a String by passing the context's PackageManager, package name and
 * package path to AndroidManifestService.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.task

import android.content.Context
import android.content.pm.PackageManager

import com.tallazo.apkanalyzer.bc.business.analysis.logic.AndroidManifestService
import com.tallazo.apkanalyzer.bc.business.base.task.ApkAnalyzerAbstractAsyncLoader

internal class AndroidManifestLoader(context: Context,
                         private val packageName: String,
                         private val packagePath: String): ApkAnalyzerAbstractAsyncLoader<String>(context) {

    private val packageManager: PackageManager = getContext().packageManager

    override fun loadData(): String {
        // A new service is built on each call, so nothing is cached between loads.
        return AndroidManifestService(packageManager, packageName, packagePath).loadManifest()
    }

}
