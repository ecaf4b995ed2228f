package com.tallazo.apkanalyzer.bc.model.detail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/* Data model class to represent file entry */
@Parcelize
data class FileEntry(val path: String, val hash: String) : Parcelable {
    /* Part of the path after the first '/', or the whole path if there is none */
    val nameWithoutRoot: String
        get() {
            val separator = path.indexOf("/")
            // indexOf gives -1 when there is no '/', so the whole path is kept
            return if (separator in 0..<path.length)
                // "res/raw/a.txt" becomes "raw/a.txt"
                path.substring(separator + 1)
            else path
        }
}
