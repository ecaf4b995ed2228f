package com.tallazo.apkanalyzer.bc.business.base.task

import android.content.Context
import androidx.loader.content.AsyncTaskLoader

abstract class ApkAnalyzerAbstractAsyncLoader<T : Any>(context: Context) : AsyncTaskLoader<T>(context) {
    
    private var result: T? = null

    /**
     * The load itself; runs on the loader's background thread.
     */
    abstract fun loadData(): T?

    override fun loadInBackground(): T? = loadData()

    override fun onCanceled(data: T?) {
        super.onCanceled(data)
        releaseResult(data)
    }

    fun releaseResult(data: T?) {
        // Nothing to release
    }

    /**
     * Caches the latest result so onStartLoading can hand it back without reloading. It is passed
     * on only while the loader is started.
     */
    override fun deliverResult(data: T?) {
        if (isReset) {
            if (result != null) {
                releaseResult(result!!)
            }
        }
        val oldResult = result
        result = data
        if (isStarted) {
            super.deliverResult(result)
        }
        if (oldResult != null) {
            releaseResult(oldResult)
        }
    }

    override fun onReset() {
        super.onReset()

        onStopLoading()

        // Dropping the cache makes the next start run a fresh load.
        if (result != null) {
            releaseResult(result!!)
            result = null
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    override fun onStartLoading() {
        if (result != null) {
            deliverResult(result!!)
        }

        // Reloads only when content changed or nothing is cached yet.
        if (takeContentChanged() || result == null) {
            forceLoad()
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    override fun onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad()
    }
}
