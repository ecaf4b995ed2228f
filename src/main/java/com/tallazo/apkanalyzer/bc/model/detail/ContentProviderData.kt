package com.tallazo.apkanalyzer.bc.model.detail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/* Data model class to store content provider info */
@Parcelize
data class ContentProviderData(
    val name: String,
    val authority: String,
    val readPermission: String?,
    val writePermission: String?,
    val isExported: Boolean
) : Parcelable
