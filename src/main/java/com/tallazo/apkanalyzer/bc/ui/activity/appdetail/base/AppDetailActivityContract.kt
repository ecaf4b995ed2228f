/*
 * Declares the setupViews callback for the detail activity and its presenter type.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base

import com.tallazo.apkanalyzer.bc.ui.base.BasePresenter

interface AppDetailActivityContract {

    interface View {
        fun setupViews()
    }

    interface Presenter : BasePresenter<View>
}
