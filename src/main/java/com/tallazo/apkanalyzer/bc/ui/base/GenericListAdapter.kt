/*
 * Reads the count and each row's content from presenter at the moment RecyclerView asks; changing
 * what the presenter reports redraws nothing until this adapter is notified.
 */
package com.tallazo.apkanalyzer.bc.ui.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter whose row count and binding come from its presenter; subclasses only
 * create the view holders.
 */
abstract class GenericListAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract val presenter: ListPresenter<VH>

    override fun getItemCount(): Int = presenter.itemCount

    override fun onBindViewHolder(holder: VH, position: Int) {
        presenter.bindItem(position, holder)
    }
}
