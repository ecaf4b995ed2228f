/*
 * Holds one activity's manifest details.
 */
package com.tallazo.apkanalyzer.bc.model.detail

/* Data model class to store activity info */
data class ActivityData(
    val name: String,
    val packageName: String?,
    val launchMode: String?,
    val label: String?,
    val isExported: Boolean
) {
    /**
     * A null label falls back to the text after the last dot, so "a.b.Main" gives "Main"; a name
     * without a dot is used whole.
     */
    val buildActivityLabel: String?
        get() = label ?: name.substringAfterLast('.')
}
