/*
 * Pairs one permission with the packages requesting it, and is Parcelable so it can travel in a
 * Bundle or Intent.
 */
package com.tallazo.apkanalyzer.bc.model.permissions

import android.os.Parcelable
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData
import kotlinx.android.parcel.Parcelize

/* One permission with the installed packages that request it, granted or not */
@Parcelize
data class LocalPermissionData(
    val permission: PermissionData,
    val grantedPackages: ArrayList<String>,
    val notGrantedPackages: ArrayList<String>
) : Parcelable {
    /**
     * Granted packages come first, and every read builds a new list.
     */
    val apps: List<String>
        get() = grantedPackages + notGrantedPackages
}
