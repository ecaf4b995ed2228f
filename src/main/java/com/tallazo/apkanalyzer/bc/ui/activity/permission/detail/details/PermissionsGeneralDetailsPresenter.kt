/*
 * Reads the permission and the two app counts from the argument Bundle and pushes them to the view
 * in one call; a missing permission throws, while absent counts read as 0.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.details

import android.os.Bundle
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData

class PermissionsGeneralDetailsPresenter : PermissionsGeneralDetailsContract.Presenter {

    override lateinit var view: PermissionsGeneralDetailsContract.View

    override fun bindArguments(arguments: Bundle) {
        val permissionData = arguments.getParcelable<PermissionData>("permission_args_to_my_sweetest_child")
                ?: throw IllegalArgumentException("data null")
        view.showDetails(permissionData,
                arguments.getInt("apps_granted_perm"),
                arguments.getInt("apps_not_granted_perm"))
    }


}
