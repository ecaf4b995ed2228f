/*
 * Presenter that asks its assigned view to set itself up when initialize runs.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base

class AppDetailActivityPresenter :
    AppDetailActivityContract.Presenter {

    override lateinit var view: AppDetailActivityContract.View

    override fun initialize() {
        view.setupViews()
    }
}
