/*
 * Keeps the permission shown by the pager, and can swap it for one saved in a Bundle and then ask
 * the view to refresh.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.pager

import android.os.Bundle
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData

/**
 * Holds the permission the pager shows; saveState and restoreState carry it across recreation.
 */
class PermissionDetailPagerPresenter(private var data: LocalPermissionData) : PermissionDetailPagerContract.Presenter {

    override lateinit var view: PermissionDetailPagerContract.View

    override fun getPermissionData(): LocalPermissionData = data

    fun saveState(outState: Bundle) {
        outState.putParcelable(KEY_PERMISSION_DATA, data)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        // A Bundle without the key keeps the constructor's data and skips the refresh; view must
        // be set before this runs.
        data = savedInstanceState.getParcelable(KEY_PERMISSION_DATA) ?: return
        view.refresh()
    }

    private companion object {
        const val KEY_PERMISSION_DATA = "permission_detail_pager_data"
    }
}
