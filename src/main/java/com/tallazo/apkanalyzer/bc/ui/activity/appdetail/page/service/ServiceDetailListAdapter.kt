/*
 * Turns service entries into list rows: the adapter keeps the page presenter and inflates a
 * data-bound row per view holder, and each holder, as the contract's item view, displays an entry
 * by setting it on its binding.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.service

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tallazo.apkanalyzer.bc.databinding.ListItemServiceDetailBinding
import com.tallazo.apkanalyzer.bc.model.detail.ServiceData
import com.tallazo.apkanalyzer.bc.ui.base.GenericListAdapter

class ServiceDetailListAdapter constructor(override val presenter: ServiceDetailPageContract.Presenter) :
        GenericListAdapter<ServiceDetailListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The RecyclerView attaches the row itself, which is why attachToParent is false.
        val binding = ListItemServiceDetailBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ListItemServiceDetailBinding) :
            RecyclerView.ViewHolder(binding.root),
            ServiceDetailPageContract.ItemView {
        override fun bind(item: ServiceData) {
            binding.setItem(item)
            // Applies the binding now, not at the next frame, so a reused row shows no stale
            // entry.
            binding.executePendingBindings()
        }

    }
}
