/*
 * Process-wide setup that runs in Application.onCreate, before any activity is created: it fills
 * the companion's static application and context slots, then initialises FastSave with this
 * Application.
 */
package com.tallazo.apkanalyzer.bc

import android.app.Application
import android.content.Context
import com.appizona.yehiahd.fastsave.FastSave

/**
 * Sets up what the screens share: FastSave, the app-open ad manager and the static context.
 */
class ApkAnalyzer : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        FastSave.init(this)
        // It registers itself for the activity and process lifecycle, which keep it alive.
        AppOpenManager(this)
    }

    companion object {
        /**
         * This is lateinit, so reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        private lateinit var instance: ApkAnalyzer

        @JvmStatic
        fun getInstance(): ApkAnalyzer = instance
    }
}
