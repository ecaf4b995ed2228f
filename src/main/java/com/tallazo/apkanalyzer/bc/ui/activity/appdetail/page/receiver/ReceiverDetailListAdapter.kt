/*
 * Turns broadcast receiver entries into list rows: the adapter keeps the page presenter and
 * inflates a data-bound row per view holder, and each holder, as the contract's item view,
 * displays an entry by setting it on its binding.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.receiver

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tallazo.apkanalyzer.bc.databinding.ListItemReceiverDetailBinding
import com.tallazo.apkanalyzer.bc.model.detail.BroadcastReceiverData
import com.tallazo.apkanalyzer.bc.ui.base.GenericListAdapter

class ReceiverDetailListAdapter constructor(override val presenter: ReceiverDetailPageContract.Presenter) :
        GenericListAdapter<ReceiverDetailListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The RecyclerView attaches the row itself, which is why attachToParent is false.
        val binding = ListItemReceiverDetailBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ListItemReceiverDetailBinding) :
            RecyclerView.ViewHolder(binding.root),
            ReceiverDetailPageContract.ItemView {
        override fun bind(item: BroadcastReceiverData) {
            binding.setItem(item)
            // Applies the binding now, not at the next frame, so a reused row shows no stale
            // entry.
            binding.executePendingBindings()
        }

    }
}
