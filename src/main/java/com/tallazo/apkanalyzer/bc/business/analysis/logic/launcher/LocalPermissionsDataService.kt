/*
 * Turns the permissions a package requests into an ordered map from PermissionData to granted
 * state. It makes one PackageManager lookup for the package and one more for each permission name.
 * A missing package gives an empty map, and an undeclared permission gives name-only data; neither
 * throws.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData

/* Reads the permissions a package requests and whether each is granted */
class LocalPermissionsDataService(private val pm: PackageManager) {

    /** Each requested permission mapped to its granted state; empty for an unknown package. */
    fun getPermissions(packageName: String): Map<PermissionData, Boolean> {
        val info = try {
            // GET_PERMISSIONS is the flag that fills requestedPermissions and
            // requestedPermissionsFlags; without it those two arrays are not filled.
            pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            return emptyMap()
        }
        val names = info.requestedPermissions ?: return emptyMap()
        // The flags run parallel to the names by index, and the bounds check makes a missing or
        // shorter flags array read as not granted. Example: three names with two flags give false
        // for the third name.
        val flags = info.requestedPermissionsFlags
        // LinkedHashMap keeps the order of the request list. If two names produce equal keys, the
        // later granted value replaces the earlier one.
        val permissions = LinkedHashMap<PermissionData, Boolean>()
        names.forEachIndexed { i, name ->
            val granted = flags != null && i < flags.size &&
                    flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
            permissions[permissionData(name)] = granted
        }
        return permissions
    }

    /** Label and description from the permission's declaration; the name and "" when it is unknown. */
    private fun permissionData(name: String): PermissionData =
            try {
                val info = pm.getPermissionInfo(name, 0)
                // A null description becomes "", so this field is never null in the result.
                PermissionData(name, info.loadLabel(pm).toString(), info.loadDescription(pm)?.toString() ?: "")
            } catch (e: PackageManager.NameNotFoundException) {
                PermissionData(name, name, "")
            }
}
