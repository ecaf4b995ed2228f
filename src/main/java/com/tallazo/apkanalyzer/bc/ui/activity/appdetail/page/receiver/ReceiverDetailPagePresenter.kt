/*
 * Holds one package's receiver entries: loadData looks them up in AppDetailDataExchange by package
 * name, getData has the view build its list, and itemCount and bindItem serve rows from that list.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.receiver

import com.tallazo.apkanalyzer.bc.model.detail.BroadcastReceiverData
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

class ReceiverDetailPagePresenter : ReceiverDetailPageContract.Presenter {

    override lateinit var view: ReceiverDetailPageContract.View
    /**
     * Unset until loadData runs, so itemCount and bindItem throw if called before it.
     */
    private lateinit var receiverData: List<BroadcastReceiverData>

    override fun getData() {
        view.setupList()
    }

    override val itemCount: Int
        get() = receiverData.size

    override fun bindItem(position: Int, itemView: ReceiverDetailPageContract.ItemView) {
        // A position outside 0 until itemCount throws IndexOutOfBoundsException.
        itemView.bind(receiverData[position])
    }

    /**
     * An unknown package and an absent receivers list both give an empty list, so the page shows
     * zero rows.
     */
    override fun loadData(packageName: String) {
        val broadcastReceiverList =
                AppDetailDataExchange.get(packageName)?.receivers
        if (broadcastReceiverList != null) {
            this.receiverData = broadcastReceiverList
        } else {
            this.receiverData = listOf()
        }
    }
}
