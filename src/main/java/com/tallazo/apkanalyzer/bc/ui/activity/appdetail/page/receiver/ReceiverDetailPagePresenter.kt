package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.receiver

import com.tallazo.apkanalyzer.bc.model.detail.BroadcastReceiverData
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

class ReceiverDetailPagePresenter : ReceiverDetailPageContract.Presenter {

    private lateinit var view: ReceiverDetailPageContract.View
    /**
     * Set only by loadData. Calling getItemCount or bindItem before loadData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receiverData: List<BroadcastReceiverData>

    override fun getView(): ReceiverDetailPageContract.View {
        return view
    }

    override fun getData() {
        getView().setupList()
    }

    override fun getItemCount(): Int {
        return receiverData.size
    }

    override fun bindItem(position: Int, itemView: ReceiverDetailPageContract.ItemView) {
        itemView.bind(receiverData[position])
    }

    override fun setView(view: ReceiverDetailPageContract.View) {
        this.view = view
    }

    /**
     * data is the package name. An unknown package and an absent receivers list both give an empty
     * list, so the page shows zero rows.
     */
    override fun loadData(data: String) {
        val broadcastReceiverList =
                AppDetailDataExchange.getAppDetailData(data)?.receivers
        if (broadcastReceiverList != null) {
            this.receiverData = broadcastReceiverList
        } else {
            this.receiverData = listOf()
        }
    }
}
