package com.tallazo.apkanalyzer.bc.model.detail

/* Data model class to store the identity of an analysed package */
data class AppInfo(
    val packageName: String,
    val packagePath: String,
    val versionName: String?,
    val versionCode: Int
)
