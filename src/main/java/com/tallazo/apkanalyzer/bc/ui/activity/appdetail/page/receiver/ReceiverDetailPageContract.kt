/*
 * Fixes the generic list-page contract to broadcast receiver entries, so the fragment, row holder
 * and presenter share one typed set of roles.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.receiver

import com.tallazo.apkanalyzer.bc.model.detail.BroadcastReceiverData
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.ListDetailPageContract

interface ReceiverDetailPageContract {
    interface View : ListDetailPageContract.View

    interface ItemView : ListDetailPageContract.ItemView<BroadcastReceiverData>

    interface Presenter : ListDetailPageContract.Presenter<BroadcastReceiverData, View, ItemView>
}
