/*
 * Accumulates per-app statistics, then build tallies them into maps keyed by source, SDK level and
 * install location.
 */
package com.tallazo.apkanalyzer.bc.model.statistics

import com.tallazo.apkanalyzer.bc.model.detail.AppSource

/* Collects the statistic data of each app, then counts them (size: the number of apps expected) */
class LocalStatisticsDataBuilder(size: Int) {

    private val apps = ArrayList<ApplicationStatisticData>(size)

    /** A null entry (an app gone meanwhile) is left out. */
    fun add(data: ApplicationStatisticData?) {
        if (data != null) apps.add(data)
    }

    /**
     * bySource follows AppSource order and drops zero counts; the other maps sort keys ascending,
     * so targetSdk values 30, 28, 30 give {28=1, 30=2}.
     */
    fun build(): LocalStatisticsData = LocalStatisticsData(
            totalApps = apps.size,
            bySource = AppSource.values().associateWith { source -> apps.count { it.source == source } }
                    .filterValues { it > 0 },
            byTargetSdk = apps.groupingBy { it.targetSdk }.eachCount().toSortedMap(),
            byMinSdk = apps.groupingBy { it.minSdk }.eachCount().toSortedMap(),
            byInstallLocation = apps.groupingBy { it.installLocation }.eachCount().toSortedMap()
    )
}
