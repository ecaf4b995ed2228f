/*
 * Specializes the generic list contract for features, adding no members beyond the shared load,
 * setup and bind calls.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.feature

import com.tallazo.apkanalyzer.bc.model.detail.FeatureData
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.ListDetailPageContract

interface FeatureDetailPageContract {
    interface View : ListDetailPageContract.View {
    }

    interface Presenter: ListDetailPageContract.Presenter<FeatureData, View, ItemView> {

    }

    interface ItemView: ListDetailPageContract.ItemView<FeatureData> {

    }
}
