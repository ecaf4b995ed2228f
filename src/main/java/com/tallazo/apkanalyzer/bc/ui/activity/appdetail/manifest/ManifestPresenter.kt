/*
 * Bridges a LoaderManager load to the manifest view and keeps the loaded text for saving.
 * loadManifest records the package and version, prepares the view and starts the loader.
 * onLoadFinished caches the text and shows it, and saveManifest writes that cache. view must be
 * set before loadManifest is called.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.manifest

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.tallazo.apkanalyzer.bc.R
import java.io.File
import java.io.IOException

/**
 * Loads the manifest through the LoaderManager with the given loader, and saves the loaded XML to
 * <package>_<versionName>_AndroidManifest.xml in the app's external files directory.
 */
class ManifestPresenter(private val loader: Loader<String>,
                        private val loaderManager: LoaderManager) :
    ManifestContract.Presenter, LoaderManager.LoaderCallbacks<String> {

    override lateinit var view: ManifestContract.View

    /**
     * Null before the first delivery and after a reset; in either case saving shows a not-loaded
     * message.
     */
    private var manifest: String? = null
    private var packageName: String = ""
    private var versionName: String? = null

    override fun loadManifest(packageName: String, versionCode: Int, versionName: String?) {
        this.packageName = packageName
        this.versionName = versionName
        view.setupManifestView()
        loaderManager.initLoader(LOADER_ID, null, this)
    }

    override fun saveManifest() {
        val context = loader.context
        val text = manifest
        if (text == null) {
            view.showSnackbar(context.getString(R.string.manifest_not_loaded))
            return
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is used then.
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        // Example: package "a.b" at version "1.2" is written to a.b_1.2_AndroidManifest.xml.
        val file = File(dir, "${packageName}_${versionName}_AndroidManifest.xml")
        try {
            file.writeText(text)
            view.showSnackbar(context.getString(R.string.manifest_saved, file.absolutePath))
        } catch (e: IOException) {
            view.showSnackbar(context.getString(R.string.manifest_save_failed))
        }
    }

    /**
     * The injected loader is returned for any id.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<String> = loader

    override fun onLoadFinished(loader: Loader<String>, data: String?) {
        manifest = data
        view.hideProgress()
        if (data != null) {
            view.showManifest(data)
        }
    }

    override fun onLoaderReset(loader: Loader<String>) {
        manifest = null
    }

    private companion object {
        const val LOADER_ID = 1
    }
}
