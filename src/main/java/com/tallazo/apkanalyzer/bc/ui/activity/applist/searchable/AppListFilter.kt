/*
 * Narrows the full app list for the search screen. A FilterComponent keeps the current query and
 * source, and apply copies into target only the apps it matches. Calling apply again after either
 * setting changes refreshes target.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.applist.searchable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tallazo.apkanalyzer.bc.model.detail.AppSource
import com.tallazo.apkanalyzer.bc.model.list.AppListData

/**
 * Filters the full app list by a search query (in the name or the package name, ignoring case)
 * and by the source the apps were installed from.
 */
object AppListFilter {

    /**
     * Puts the apps of source that pass filterComponent into target. Does nothing while source has
     * no list yet.
     */
    fun apply(source: LiveData<List<AppListData>>,
              target: MutableLiveData<List<AppListData>>,
              filterComponent: FilterComponent) {
        val apps = source.value ?: return
        target.value = apps.filter { filterComponent.matches(it) }
    }

    class FilterComponent {
        private var query: String? = null
        private var source: AppSource? = null

        /** A null or blank query matches every app. */
        fun setSearchQuery(query: String?) {
            // Surrounding spaces are dropped, so "  maps " searches for "maps" and an all-space
            // query clears the search.
            this.query = query?.trim()?.takeIf { it.isNotEmpty() }
        }

        /** A null source matches every app. */
        fun setSourceFilter(source: AppSource?) {
            this.source = source
        }

        val isFilterActive: Boolean
            get() = query != null || source != null

        fun matches(app: AppListData): Boolean {
            // Local copies let the nullable properties be smart-cast.
            val query = query
            val source = source
            // The source test runs first, so an app from another source fails even when its name
            // matches.
            if (source != null && app.source != source) return false
            return query == null ||
                app.name?.contains(query, ignoreCase = true) == true ||
                app.packageName.contains(query, ignoreCase = true)
        }
    }
}
