/*
 * RecyclerView adapter for content provider rows. Each holder wraps one inflated data-bound row
 * and implements ItemView, so the presenter can push a ContentProviderData into it. The presenter
 * property overrides one declared by GenericListAdapter.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.provider

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tallazo.apkanalyzer.bc.databinding.ListItemProviderDetailBinding
import com.tallazo.apkanalyzer.bc.model.detail.ContentProviderData
import com.tallazo.apkanalyzer.bc.ui.base.GenericListAdapter

class ProviderDetailListAdapter(override val presenter: ProviderDetailPageContract.Presenter)
    : GenericListAdapter<ProviderDetailListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false leaves attaching the row to RecyclerView.
        val binding = ListItemProviderDetailBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ListItemProviderDetailBinding)
        : RecyclerView.ViewHolder(binding.root), ProviderDetailPageContract.ItemView {
        override fun bind(item: ContentProviderData) {
            binding.setContentProviderData(item)
            // Applies the item at once, so a recycled row does not briefly show the previous
            // provider.
            binding.executePendingBindings()
        }
    }
}
