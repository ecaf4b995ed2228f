package com.tallazo.apkanalyzer.bc.util

/**
 * Which flavour this build is.
 */
object AppFlavour {

    /**
     * This build is the free flavour.
     */
    fun isPremium(): Boolean = false
}
