/*
 * Generic contract for package detail list pages: the presenter loads a package's data and
 * triggers list setup, and item views each bind one entry.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page

import com.tallazo.apkanalyzer.bc.ui.base.BasePresenter
import com.tallazo.apkanalyzer.bc.ui.base.ListPresenter

interface ListDetailPageContract {
    interface View {
        fun setupList()
    }

    interface Presenter<DATA, VIEW, ITEM>: BasePresenter<VIEW>, ListPresenter<ITEM> {
        fun loadData(packageName: String)

        fun getData()
    }

    interface ItemView<DATA> {
        fun bind(item: DATA)
    }
}
