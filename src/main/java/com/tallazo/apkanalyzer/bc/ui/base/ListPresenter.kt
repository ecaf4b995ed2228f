/*
 * ITEM is contravariant, so a presenter for a general view type also serves narrower ones.
 */
package com.tallazo.apkanalyzer.bc.ui.base

/**
 * The rows of a list: how many there are, and how one is shown on its item view.
 */
interface ListPresenter<in ITEM> {
    val itemCount: Int

    fun bindItem(position: Int, itemView: ITEM)
}
