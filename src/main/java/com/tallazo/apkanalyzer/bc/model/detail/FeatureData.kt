package com.tallazo.apkanalyzer.bc.model.detail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/* Data model class to store feature info */
@Parcelize
data class FeatureData(val name: String, val isRequired: Boolean) : Parcelable
