/*
 * Loads the local permission list through a LoaderManager and feeds it to the list view and its
 * rows. initialize must run after attachView: it adds the divider, shows loading, starts the
 * loader with id 6 and registers for progress. onLoadFinished stores the list and switches the
 * view to content with a new adapter. Rows are bound, and clicks are resolved, by position in that
 * stored list.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.list

import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.tallazo.apkanalyzer.bc.business.analysis.task.LocalPermissionsLoader
import com.tallazo.apkanalyzer.bc.business.base.task.ApkAnalyzerAbstractAsyncLoader
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData

class LocalPermissionsPresenter(private val loader: ApkAnalyzerAbstractAsyncLoader<List<LocalPermissionData>>,
                                private val loaderManager: LoaderManager) : LocalPermissionsContract.Presenter,
        LoaderManager.LoaderCallbacks<List<LocalPermissionData>>,LocalPermissionsLoader.ProgressCallback {

    override fun onProgress(progress: Int, max: Int) {
        view.updateProgress(progress, max)
    }

    /**
     * Null until the first load finishes. itemCount is 0 until then, so no rows are bound.
     */
    private var permissions:List<LocalPermissionData>? = null
    override lateinit var view: LocalPermissionsContract.View

    override fun initialize() {
        view.addDivider()
        startLoading()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<LocalPermissionData>> {
        // Always returns the loader passed to the constructor, whatever the id.
        return loader
    }

    override fun onLoadFinished(loader: Loader<List<LocalPermissionData>>, data: List<LocalPermissionData>) {
        permissions = data
        view.showContent()
        view.setupRecyclerView()
    }

    override fun onLoaderReset(loader: Loader<List<LocalPermissionData>>) {
//        NOP
    }

    override val itemCount: Int
        get() = permissions?.size ?: 0

    override fun onItemClick(position: Int) {
        // Throws if no data has loaded yet; rows only exist once itemCount becomes nonzero after a
        // load.
        val permissions = permissions ?: throw IllegalStateException()
        view.openPermissionDetail(permissions[position])
    }

    override fun bindItem(position: Int, holder: LocalPermissionsContract.ItemView) {

        val permissions = permissions ?: throw IllegalStateException()

        var permission = permissions[position]
        holder.setTitle(permission.permission.name)
        holder.setDescription(permission.permission.description)
        // The count shown is the number of apps attached to this permission.
        holder.setAppCount(permission.apps.size)
    }


    private fun startLoading(){
        view.showLoading()
        // If a loader with id 6 already exists, initLoader reuses it, and if that loader already
        // has data it delivers onLoadFinished again.
        loaderManager.initLoader(6,null,this)
        (loader as LocalPermissionsLoader).setProgressCallback(this)
    }
}
