/*
 * Inverts per-package permission maps into one record per permission: call addPermissions once per
 * package, then build, which copies and sorts the collected lists.
 */
package com.tallazo.apkanalyzer.bc.model.permissions

import com.tallazo.apkanalyzer.bc.model.detail.PermissionData

/* Groups the packages by the permissions they request, into granted and not granted */
class LocalPermissionDataBuilder {

    private class Entry(val permission: PermissionData) {
        val granted = ArrayList<String>()
        val notGranted = ArrayList<String>()
    }

    /**
     * Keyed by permission name, so one permission requested by many packages shares an entry,
     * which keeps the first PermissionData seen.
     */
    private val entries = HashMap<String, Entry>()

    fun addPermissions(packageName: String, permissions: Map<PermissionData, Boolean>) {
        for ((permission, granted) in permissions) {
            // Example: package "p" with {A=true, B=false} adds p to A's granted list and to B's
            // not-granted list.
            val entry = entries.getOrPut(permission.name) { Entry(permission) }
            (if (granted) entry.granted else entry.notGranted).add(packageName)
        }
    }

    /** One entry per permission, sorted by permission name, with package names sorted. */
    fun build(): List<LocalPermissionData> =
            entries.values
                    .sortedBy { it.permission.name }
                    .map { LocalPermissionData(it.permission, ArrayList(it.granted.sorted()), ArrayList(it.notGranted.sorted())) }
}
