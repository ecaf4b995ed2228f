/*
 * Declares the contract for the local permissions list: the view switches between loading and
 * content, shows load progress and opens a detail screen, the presenter handles row clicks, and
 * each row is filled through ItemView.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.list

import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData
import com.tallazo.apkanalyzer.bc.ui.base.BasePresenter
import com.tallazo.apkanalyzer.bc.ui.base.ListPresenter

interface LocalPermissionsContract{

    interface View {

        fun showContent()
        fun setupRecyclerView()
        fun addDivider()
        /**
         * Progress is counted against max, as forwarded from the loader's callback.
         */
        fun updateProgress(progress: Int, max: Int)
        fun showLoading()
        fun openPermissionDetail(permission: LocalPermissionData)
    }

    interface Presenter : BasePresenter<View>, ListPresenter<ItemView>{

        fun onItemClick(position: Int)
    }

    interface ItemView {

        fun setTitle(title: String)
        fun setAppCount(count: Int)
        fun setDescription(description: String)
    }
}
