package com.tallazo.apkanalyzer.bc.model.detail

/* Data model class to store the general info of a package */
data class GeneralData(
    val name: String?,
    val versionName: String?,
    val source: AppSource?,
    val minSdk: String?,
    val targetSdk: String?,
    val installTime: Long?,
    val lastUpdateTime: Long?,
    val installLocation: String?,
    val isSystemApp: Boolean,
    val uid: String?,
    val sharedUserId: String?,
    val process: String?,
    val processId: Int?,
    val dataDir: String?,
    val apkSize: Long,
    val size: String?,
    val dataSize: Int?,
    val totalActivities: Long,
    val totalServices: String?,
    val totalPermissions: Int?
)
