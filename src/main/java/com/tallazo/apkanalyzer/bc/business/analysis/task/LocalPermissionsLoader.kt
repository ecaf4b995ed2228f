/*
 * Collects the permissions of every installed app and reports progress as it goes. loadData
 * fetches the installed app list, asks LocalPermissionsDataService for each package's permissions,
 * feeds them into a LocalPermissionDataBuilder and returns the built list. The progress listener
 * is held weakly and must be registered through setProgressCallback before loading starts.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.task

import android.content.Context

import com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher.AppBasicDataService
import com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher.LocalPermissionsDataService
import com.tallazo.apkanalyzer.bc.business.base.task.ApkAnalyzerAbstractAsyncLoader
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionDataBuilder

import java.lang.ref.WeakReference

class LocalPermissionsLoader(context: Context) : ApkAnalyzerAbstractAsyncLoader<List<LocalPermissionData>>(context) {
    interface ProgressCallback {
        /**
         * 进度回调
         *
         * @param progress 当前进度（小于total）
         * @param total 总进度
         */
        fun onProgress(progress: Int, total: Int)
    }

    private val basicDataService: AppBasicDataService = AppBasicDataService(getContext().packageManager)
    private val permissionsService: LocalPermissionsDataService = LocalPermissionsDataService(getContext().packageManager)
    /**
     * Unset until setProgressCallback runs, and loadData reads it unconditionally, so loading
     * first throws on the uninitialized lateinit property.
     */
    private lateinit var callbackReference: WeakReference<ProgressCallback>

    override fun loadData(): List<LocalPermissionData> {
        val appList = basicDataService.getInstalledApps()

        val builder: LocalPermissionDataBuilder = LocalPermissionDataBuilder()
        var i = 0
        val appListSize = appList.size
        while (i < appListSize) {
            val packageName = appList[i].packageName
            builder.addPermissions(packageName, permissionsService.getPermissions(packageName))

            // Sent after each package with its zero-based index, so three apps report 0, 1 and 2
            // out of 3. A collected callback yields null and is skipped.
            callbackReference.get()?.onProgress(i, appListSize)

            i++
        }
        return builder.build()
    }

    fun setProgressCallback(progressCallback: ProgressCallback) {
        this.callbackReference = WeakReference<ProgressCallback>(progressCallback)
    }
}
