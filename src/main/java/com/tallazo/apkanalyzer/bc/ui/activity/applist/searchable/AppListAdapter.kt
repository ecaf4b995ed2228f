/*
 * Shows a list of AppListData as rows inflated from ListItemApplicationBinding, and reports the
 * tapped row's item through selectEvent. submitList hands a new list to the differ. The differ
 * matches rows by package name and, with DIFFER_CONFIG, works out the changes on the calling
 * thread before the rows update. A holder reads its item from the adapter's current list when
 * tapped, not the item it was last bound with.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.applist.searchable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallazo.apkanalyzer.bc.databinding.ListItemApplicationBinding
import com.tallazo.apkanalyzer.bc.model.list.AppListData
import com.tallazo.apkanalyzer.bc.util.live.SingleLiveEvent

/**
 * The app list rows (icon, name, subtitle). A tapped row is sent through selectEvent.
 */
class AppListAdapter : ListAdapter<AppListData, AppListAdapter.ViewHolder>(DIFFER_CONFIG) {

    val selectEvent: SingleLiveEvent<AppListData> = SingleLiveEvent()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are read.
        return ViewHolder(ListItemApplicationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ListItemApplicationBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // NO_POSITION comes while the row is being removed or the list is changing, and
                // the tap is then dropped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selectEvent.value = getItem(position)
                }
            }
        }

        fun bind(item: AppListData) {
            binding.setAppListData(item)
            binding.executePendingBindings()
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AppListData>() {
            override fun areItemsTheSame(oldItem: AppListData, newItem: AppListData) =
                oldItem.packageName == newItem.packageName

            override fun areContentsTheSame(oldItem: AppListData, newItem: AppListData) =
                oldItem == newItem
        }

        /** The lists are small: they are compared on the calling thread, so a new list shows at once. */
        val DIFFER_CONFIG: AsyncDifferConfig<AppListData> =
            AsyncDifferConfig.Builder(DIFF).setBackgroundThreadExecutor { it.run() }.build()
    }
}
