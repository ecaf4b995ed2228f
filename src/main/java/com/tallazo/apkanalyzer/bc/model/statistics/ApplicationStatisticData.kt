package com.tallazo.apkanalyzer.bc.model.statistics

import com.tallazo.apkanalyzer.bc.model.detail.AppSource

/* What the statistics count of one installed app (installLocation is a PackageInfo.INSTALL_LOCATION_* value) */
data class ApplicationStatisticData(
    val packageName: String,
    val source: AppSource,
    val targetSdk: Int,
    val minSdk: Int,
    val installLocation: Int
)
