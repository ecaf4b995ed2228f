package com.tallazo.apkanalyzer.bc.model.statistics

import com.tallazo.apkanalyzer.bc.model.detail.AppSource

/* Counts of the installed apps, each map from a value to the number of apps that have it */
data class LocalStatisticsData(
    val totalApps: Int,
    val bySource: Map<AppSource, Int>,
    val byTargetSdk: Map<Int, Int>,
    val byMinSdk: Map<Int, Int>,
    val byInstallLocation: Map<Int, Int>
)
