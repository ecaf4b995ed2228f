package com.tallazo.apkanalyzer.bc.model.list

import android.graphics.drawable.Drawable
import com.tallazo.apkanalyzer.bc.model.detail.AppSource

/* Data model class for one row of the app list */
data class AppListData(
    val packageName: String,
    val name: String?,
    val subtitle: String?,
    val icon: Drawable?,
    val source: AppSource
)
