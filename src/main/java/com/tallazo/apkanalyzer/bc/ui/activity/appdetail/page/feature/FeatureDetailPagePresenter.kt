/*
 * Presenter holding a package's features from AppDetailDataExchange and serving their count and
 * per-row binding; loadData must run before itemCount or bindItem touch the lateinit list.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.feature

import com.tallazo.apkanalyzer.bc.model.detail.FeatureData
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

class FeatureDetailPagePresenter : FeatureDetailPageContract.Presenter {
    override lateinit var view: FeatureDetailPageContract.View
    private lateinit var featureData: List<FeatureData>

    override fun getData() {
        view.setupList()
    }

    override val itemCount: Int
        get() = featureData.size

    override fun bindItem(position: Int, holder: FeatureDetailPageContract.ItemView) {
        holder.bind(featureData[position])
    }

    override fun loadData(packageName: String) {
       // A missing package or null features falls back to an empty list.
       featureData = AppDetailDataExchange.get(packageName)?.features ?: emptyList()
    }

}
