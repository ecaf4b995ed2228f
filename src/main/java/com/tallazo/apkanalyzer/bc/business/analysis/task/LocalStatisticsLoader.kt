/*
 * Collects statistic data for each package name returned by the basic data service and returns the
 * built result with chart data added. Both services share the context's package manager.
 * setProgressCallback must run before the load, because loadData reads the weak callback after
 * each package.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.task

import android.content.Context
import com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher.AppBasicDataService
import com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher.LocalApplicationStatisticDataService
import com.tallazo.apkanalyzer.bc.business.base.task.ApkAnalyzerAbstractAsyncLoader
import com.tallazo.apkanalyzer.bc.model.statistics.LocalStatisticsDataBuilder
import com.tallazo.apkanalyzer.bc.model.statistics.LocalStatisticsDataWithCharts
import com.tallazo.apkanalyzer.bc.util.ChartDataHelper
import java.lang.ref.WeakReference

class LocalStatisticsLoader(context: Context) : ApkAnalyzerAbstractAsyncLoader<LocalStatisticsDataWithCharts>(context) {
    private val statisticDataService = LocalApplicationStatisticDataService(getContext().packageManager)
    private val appBasicDataService = AppBasicDataService(getContext().packageManager)
    /**
     * Must be set through setProgressCallback before the load runs, or reading it in
     * loadData throws. Held weakly so the loader does not keep the callback alive.
     */
    private lateinit var callbackReference: WeakReference<ProgressCallback>

    override fun loadData(): LocalStatisticsDataWithCharts {
        val packageNames = appBasicDataService.getPackageNames()
        val builder = LocalStatisticsDataBuilder(packageNames.size)
        for (index in packageNames.indices) {
            val packageName = packageNames[index]
            builder.add(statisticDataService.getStatisticData(packageName))

            // The reference is read on every pass, so once the callback is collected, progress
            // reports stop without ending the load.
            val callback = callbackReference.get()
            // The index is zero-based, so with three packages the reports are (0, 3), (1, 3) and
            // (2, 3), never (3, 3).
            callback?.onProgress(index, packageNames.size)
        }

        return ChartDataHelper.withCharts(builder.build())
    }

    fun setProgressCallback(progressCallback: ProgressCallback) {
        callbackReference = WeakReference<ProgressCallback>(progressCallback)
    }

    interface ProgressCallback {
        fun onProgress(currentIndex: Int, total: Int)
    }

    companion object
}
