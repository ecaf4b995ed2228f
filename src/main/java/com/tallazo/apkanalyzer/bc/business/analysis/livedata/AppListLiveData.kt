/*
 * onActive starts at most one worker, which asks AppBasicDataService for the list and posts it.
 * Later activations keep the posted value without reloading. cleanup sets a flag that the worker
 * checks after loading, so clearing during a load drops its result.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.livedata

import android.app.Application
import androidx.lifecycle.LiveData
import com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher.AppBasicDataService
import com.tallazo.apkanalyzer.bc.model.list.AppListData

/* The installed apps, loaded on a background thread the first time the data is observed */
class AppListLiveData(app: Application) : LiveData<List<AppListData>>() {

    private val service = AppBasicDataService(app.packageManager)
    private var worker: Thread? = null
    /**
     * Volatile because cleanup writes it on the caller's thread while the worker thread reads it.
     */
    @Volatile
    private var cleared = false

    override fun onActive() {
        if (worker != null || cleared) return
        worker = Thread {
            val apps = service.getInstalledApps()
            // postValue is used instead of setValue because this runs off the main thread; the
            // value is delivered on the main thread.
            if (!cleared) postValue(apps)
        }.apply { start() }
    }

    /** Stops the load in progress (its result is dropped) and loads nothing more. */
    fun cleanup() {
        cleared = true
        worker?.interrupt()
        worker = null
    }
}
