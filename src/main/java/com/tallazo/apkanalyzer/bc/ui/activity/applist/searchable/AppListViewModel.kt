/*
 * Holds the app list screen's state: the full list source and a filtered list both feed one
 * mediator, so observers see whichever emitted last. onAppsLoaded pushes lists to the adapter and
 * updates the loading and empty flags. Search and source changes update one shared filter
 * component, hand it with both lists to AppListFilter, then mirror its active flag.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.applist.searchable

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tallazo.apkanalyzer.bc.business.analysis.livedata.AppListLiveData
import com.tallazo.apkanalyzer.bc.model.detail.AppSource
import com.tallazo.apkanalyzer.bc.model.list.AppListData
import com.tallazo.apkanalyzer.bc.util.live.SingleLiveEvent

class AppListViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val allApps: AppListLiveData by lazy {
        AppListLiveData(getApplication())
    }

    private val appList = MutableLiveData<List<AppListData>>()

    // Merges the two sources above into one
    val appListData: MediatorLiveData<List<AppListData>> by lazy {

        MediatorLiveData<List<AppListData>>().apply {

            // Each source writes straight through, so a later emission from either one overwrites
            // the value set by the other.
            addSource(allApps) { value = it }

            addSource(appList) { value = it }
        }
    }

    val isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply { value = true }
    }

    val isEmpty: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply { value = false }
    }

    fun onAppsLoaded(apps: List<AppListData>?) {
        // A null list is ignored, so isLoading stays true until a non-null list arrives.
        if (apps == null) return
        isLoading.value = false
        isEmpty.value = apps.isEmpty()
        adapter.submitList(apps)
    }

    val adapter: AppListAdapter by lazy { AppListAdapter() }

    val appClicked: SingleLiveEvent<AppListData> by lazy { adapter.selectEvent }

    val isFilterActive: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply { value = false }
    }

    fun setSearchQuery(query: String?) {
        // The shared component is updated in place before it is passed, and isFilterActive is read
        // only after AppListFilter.apply returns.
        AppListFilter.apply(allApps, appList, filterComponent.apply { setSearchQuery(query) })
        isFilterActive.value = filterComponent.isFilterActive
    }

    fun setSourceFilter(source: AppSource?) {
        AppListFilter.apply(allApps, appList, filterComponent.apply { setSourceFilter(source) })
        isFilterActive.value = filterComponent.isFilterActive
    }

    val filterComponent: AppListFilter.FilterComponent by lazy { AppListFilter.FilterComponent() }

    override fun onCleared() {
        allApps.cleanup()
        super.onCleared()
    }
}
