/*
 * Keeps the content provider list for one package, fetched from AppDetailDataExchange, and serves
 * its size and its items by position to the list.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.provider

import com.tallazo.apkanalyzer.bc.model.detail.ContentProviderData
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

class ProviderDetailPagePresenter : ProviderDetailPageContract.Presenter {

    override lateinit var view: ProviderDetailPageContract.View
    private lateinit var providerData: List<ContentProviderData>

    override fun getData() {
        view.setupList()
    }

    override val itemCount: Int
        get() = providerData.size

    override fun bindItem(position: Int, holder: ProviderDetailPageContract.ItemView) {
        val data = providerData[position]
        holder.bind(data)
    }

    override fun loadData(packageName: String) {
        // A package with no stored entry, or with null contentProviders, gets an empty list, so
        // itemCount is 0.
        providerData = AppDetailDataExchange.get(packageName)?.contentProviders ?: listOf()
    }
}
