/*
 * Declares how the permission detail pager talks to its presenter: the presenter supplies the
 * permission data the pages read and can restore it from a saved Bundle.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.pager

import android.os.Bundle

import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData
import com.tallazo.apkanalyzer.bc.ui.base.BasePresenter

interface PermissionDetailPagerContract {

    interface View{

        fun refresh()
    }

    interface Presenter : BasePresenter<View>{

        fun getPermissionData(): LocalPermissionData

        fun restoreState(savedInstanceState: Bundle)
    }
}
