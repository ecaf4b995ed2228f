package com.tallazo.apkanalyzer.bc.util

/**
 * A fragment that handles Back itself.
 */
interface BackPressedListener {
    /**
     * @return true when Back was handled and the activity must not finish.
     */
    fun onBackPressed(): Boolean
}
