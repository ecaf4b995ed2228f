package com.tallazo.apkanalyzer.bc.model.detail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/* Data model class to store permission info */
@Parcelize
data class PermissionData(val name: String, val label: String?, val description: String) : Parcelable
