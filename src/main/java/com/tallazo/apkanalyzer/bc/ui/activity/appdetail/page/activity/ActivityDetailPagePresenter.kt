/*
 * Presenter holding a package's activities from AppDetailDataExchange; it serves their count,
 * binds rows by position and turns row taps into openActivity calls.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.activity

import com.tallazo.apkanalyzer.bc.model.detail.ActivityData
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

class ActivityDetailPagePresenter : ActivityDetailPageContract.Presenter {
    override lateinit var view: ActivityDetailPageContract.View
    private lateinit var activityData: List<ActivityData>

    override fun getData() {
        view.setupList()
    }

    override val itemCount: Int
        get() = activityData.size

    /**
     * Returns without opening anything when the row's packageName is null.
     */
    override fun onItemClick(position: Int) {
        view.openActivity(
            activityData[position].packageName ?: return, activityData[position].name
        )
    }

    override fun bindItem(position: Int, holder: ActivityDetailPageContract.ItemView) {
        holder.bind(activityData[position])
    }

    override fun loadData(packageName: String) {
        // An unknown package or null activities yields an empty list, so itemCount is 0.
        activityData = AppDetailDataExchange.get(packageName)?.activities ?: emptyList()
    }

}
