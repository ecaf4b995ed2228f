/*
 * Leaves storing view to each implementation; attachView is only a setter, and initialize does
 * nothing unless overridden.
 */
package com.tallazo.apkanalyzer.bc.ui.base

/**
 * A presenter drives one view. The view must be set (directly or through attachView) before any
 * call that reaches it.
 */
interface BasePresenter<V> {
    var view: V

    fun attachView(view: V) {
        this.view = view
    }

    /**
     * Called once the view is attached; presenters that start work on their own override it.
     */
    fun initialize() {}
}
