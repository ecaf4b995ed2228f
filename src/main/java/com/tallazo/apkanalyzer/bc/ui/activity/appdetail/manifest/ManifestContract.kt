/*
 * Splits the manifest screen into a passive view and a presenter that drives it: setupManifestView
 * before loading, then hideProgress and showManifest when text arrives.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.manifest

import androidx.annotation.StringRes
import com.tallazo.apkanalyzer.bc.ui.base.BasePresenter

/**
 * The manifest screen: the presenter loads the decoded AndroidManifest.xml and saves it to a file.
 */
interface ManifestContract {

    interface View {
        fun setupManifestView()
        fun hideProgress()
        /**
         * Both action parameters default to null, which gives a message without an action.
         */
        fun showSnackbar(text: String, @StringRes actionId: Int? = null, listener: android.view.View.OnClickListener? = null)
        fun showManifest(manifest: String)
    }

    interface Presenter : BasePresenter<View> {
        fun loadManifest(packageName: String, versionCode: Int, versionName: String?)
        fun saveManifest()
    }
}
