/*
 * Holds one package's service entries: loadData looks them up in AppDetailDataExchange by package
 * name, getData has the view build its list, and itemCount and bindItem serve rows from that list.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.service

import com.tallazo.apkanalyzer.bc.model.detail.ServiceData
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

class ServiceDetailPagePresenter : ServiceDetailPageContract.Presenter {

    override lateinit var view: ServiceDetailPageContract.View
    /**
     * Unset until loadData runs, so itemCount and bindItem throw if called before it.
     */
    private lateinit var serviceData: List<ServiceData>

    override fun getData() {
        view.setupList()
    }

    override val itemCount: Int
        get() = serviceData.size

    override fun bindItem(position: Int, itemView: ServiceDetailPageContract.ItemView) {
        // A position outside 0 until itemCount throws IndexOutOfBoundsException.
        itemView.bind(serviceData[position])
    }

    /**
     * An unknown package and an absent services list both give an empty list, so the page shows
     * zero rows.
     */
    override fun loadData(packageName: String) {
        val serviceList =
                AppDetailDataExchange.get(packageName)?.services
        if (serviceList != null) {
            this.serviceData = serviceList
        } else {
            this.serviceData = listOf()
        }
    }
}
