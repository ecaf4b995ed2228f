package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.service

import com.tallazo.apkanalyzer.bc.model.detail.ServiceData
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

class ServiceDetailPagePresenter : ServiceDetailPageContract.Presenter {

    private lateinit var view: ServiceDetailPageContract.View
    /**
     * Set only by loadData. Calling getItemCount or bindItem before loadData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceData: List<ServiceData>

    override fun getView(): ServiceDetailPageContract.View {
        return view
    }

    override fun getData() {
        getView().setupList()
    }

    override fun getItemCount(): Int {
        return serviceData.size
    }

    override fun bindItem(position: Int, itemView: ServiceDetailPageContract.ItemView) {
        itemView.bind(serviceData[position])
    }

    override fun setView(view: ServiceDetailPageContract.View) {
        this.view = view
    }

    /**
     * data is the package name. An unknown package and an absent services list both give an empty
     * list, so the page shows zero rows.
     */
    override fun loadData(data: String) {
        val serviceList =
                AppDetailDataExchange.getAppDetailData(data)?.services
        if (serviceList != null) {
            this.serviceData = serviceList
        } else {
            this.serviceData = listOf()
        }
    }
}
