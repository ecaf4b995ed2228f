/*
 * Specializes the generic list contract for activities: the presenter handles row taps, and the
 * view launches the chosen activity by package and activity name.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.activity

import com.tallazo.apkanalyzer.bc.model.detail.ActivityData
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.ListDetailPageContract

interface ActivityDetailPageContract {
    interface View : ListDetailPageContract.View {
        fun openActivity(packageName: String, activityName: String)
    }

    interface Presenter: ListDetailPageContract.Presenter<ActivityData, View, ItemView> {
        fun onItemClick(position: Int)
    }

    interface ItemView: ListDetailPageContract.ItemView<ActivityData> {

    }
}
