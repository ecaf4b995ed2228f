/*
 * Recycler adapter for the activity page: it inflates one data-bound row per holder, and each
 * holder binds an ActivityData and forwards action button taps to the presenter. The presenter
 * reaches GenericListAdapter through the overridden property.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tallazo.apkanalyzer.bc.databinding.ListItemActivityDetailBinding
import com.tallazo.apkanalyzer.bc.model.detail.ActivityData
import com.tallazo.apkanalyzer.bc.ui.base.GenericListAdapter

class ActivityDetailListAdapter(
    override val presenter: ActivityDetailPageContract.Presenter
) : GenericListAdapter<ActivityDetailListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemActivityDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }


    inner class ViewHolder(private val binding: ListItemActivityDetailBinding) :
        RecyclerView.ViewHolder(binding.root), ActivityDetailPageContract.ItemView {
        init {
            // Set once in init rather than in bind; the position is read at tap time, so a
            // recycled holder reports its current row.
            binding.actionButton.setOnClickListener {
                presenter.onItemClick(adapterPosition)
            }
        }

        override fun bind(item: ActivityData) {
            binding.activityData = item
            binding.executePendingBindings()
        }
    }

}
