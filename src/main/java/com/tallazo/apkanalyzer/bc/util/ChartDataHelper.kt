/*
 * Wraps LocalStatisticsData with four charts in a fixed order: source, target SDK, min SDK and
 * install location. Each entry keeps its map's order and count. Install location numbers take
 * InstallLocationHelper's labels, so -1 reads "Not specified" and an unknown number stays as its
 * digits.
 */
package com.tallazo.apkanalyzer.bc.util

import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.model.statistics.ChartData
import com.tallazo.apkanalyzer.bc.model.statistics.ChartEntry
import com.tallazo.apkanalyzer.bc.model.statistics.LocalStatisticsData
import com.tallazo.apkanalyzer.bc.model.statistics.LocalStatisticsDataWithCharts

/* Turns the counted statistics into one chart per count */
object ChartDataHelper {

    /**
     * Source entries use the source's toString as their label.
     */
    fun withCharts(data: LocalStatisticsData): LocalStatisticsDataWithCharts =
            LocalStatisticsDataWithCharts(data, listOf(
                    ChartData(R.string.statistics_chart_source,
                            data.bySource.map { (source, count) -> ChartEntry(source.toString(), count) }),
                    ChartData(R.string.statistics_chart_target_sdk,
                            data.byTargetSdk.map { (sdk, count) -> ChartEntry(sdkLabel(sdk), count) }),
                    ChartData(R.string.statistics_chart_min_sdk,
                            data.byMinSdk.map { (sdk, count) -> ChartEntry(sdkLabel(sdk), count) }),
                    ChartData(R.string.statistics_chart_install_location,
                            data.byInstallLocation.map { (location, count) -> ChartEntry(locationLabel(location), count) })
            ))

    /**
     * Any SDK of 0 or below is labelled "Unknown"; 30 gives "API 30".
     */
    private fun sdkLabel(sdk: Int) = if (sdk > 0) "API $sdk" else "Unknown"

    /** The same wording as the General page. */
    private fun locationLabel(location: Int) =
            InstallLocationHelper.getLocationLabel(location.toString()) ?: location.toString()
}
