/*
 * Recycler adapter for the feature page: each holder inflates a data-bound feature row and binds
 * one FeatureData, with the presenter passed to GenericListAdapter through the overridden
 * property. Rows have no click handling, unlike the activity list.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.feature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tallazo.apkanalyzer.bc.databinding.ListItemFeatureDetailBinding
import com.tallazo.apkanalyzer.bc.model.detail.FeatureData
import com.tallazo.apkanalyzer.bc.ui.base.GenericListAdapter

class FeatureDetailListAdapter(
    override val presenter: FeatureDetailPageContract.Presenter
) : GenericListAdapter<FeatureDetailListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemFeatureDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }


    inner class ViewHolder(private val binding: ListItemFeatureDetailBinding) :
        RecyclerView.ViewHolder(binding.root), FeatureDetailPageContract.ItemView {

        override fun bind(item: FeatureData) {
            binding.featureData = item
            // Applies the new binding at once, so a recycled row shows the bound feature
            // immediately instead of on the next frame.
            binding.executePendingBindings()
        }
    }

}
