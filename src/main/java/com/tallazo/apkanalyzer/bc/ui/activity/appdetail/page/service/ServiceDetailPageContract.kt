/*
 * Fixes the generic list-page contract to service entries, so the fragment, row holder and
 * presenter share one typed set of roles.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.service

import com.tallazo.apkanalyzer.bc.model.detail.ServiceData
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.ListDetailPageContract

interface ServiceDetailPageContract {
    interface View : ListDetailPageContract.View

    interface ItemView : ListDetailPageContract.ItemView<ServiceData>

    interface Presenter : ListDetailPageContract.Presenter<ServiceData, View, ItemView>
}
