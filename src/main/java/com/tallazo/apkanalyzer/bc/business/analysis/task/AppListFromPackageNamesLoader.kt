/*
 * Turns a fixed list of package names into app list entries. The names are set at construction,
 * and loadData hands them to an AppBasicDataService built once from the context's PackageManager,
 * returning its result unchanged.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.task

import android.content.Context

import com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher.AppBasicDataService
import com.tallazo.apkanalyzer.bc.business.base.task.ApkAnalyzerAbstractAsyncLoader
import com.tallazo.apkanalyzer.bc.model.list.AppListData

internal class AppListFromPackageNamesLoader(
    context: Context,
    private val packageNames: List<String>
) : ApkAnalyzerAbstractAsyncLoader<List<AppListData>>(context) {
    private val basicDataService: AppBasicDataService = AppBasicDataService(getContext().packageManager)

    override fun loadData(): List<AppListData> {
        return this.basicDataService.getAppListForPackages(packageNames)
    }
}
