/*
 * Pairs a view that receives one permission with its granted and not-granted app counts and a
 * presenter that extracts those values from a fragment's argument Bundle.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.details

import android.os.Bundle
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData
import com.tallazo.apkanalyzer.bc.ui.base.BasePresenter

interface PermissionsGeneralDetailsContract {

    interface View {
        fun showDetails(permissionData: PermissionData, granted: Int, notGranted: Int)
    }

    interface Presenter : BasePresenter<View> {
        fun bindArguments(arguments: Bundle)
    }
}
