/*
 * Narrows the generic list detail contract to content providers: the presenter holds
 * ContentProviderData, drives this View and binds each ItemView row.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.provider

import com.tallazo.apkanalyzer.bc.model.detail.ContentProviderData
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.ListDetailPageContract

interface ProviderDetailPageContract {

    interface View : ListDetailPageContract.View

    interface ItemView : ListDetailPageContract.ItemView<ContentProviderData>

    interface Presenter : ListDetailPageContract.Presenter<ContentProviderData, View, ItemView>

}
