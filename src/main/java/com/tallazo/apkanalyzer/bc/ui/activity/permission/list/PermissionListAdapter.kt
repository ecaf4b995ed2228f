/*
 * Adapts the presenter's permission list to RecyclerView rows. Each ViewHolder inflates
 * list_item_permission_local_data and implements ItemView so the presenter can fill its texts, and
 * it reports taps to the presenter by position.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.ui.base.GenericListAdapter

/**
 * Row clicks and binding go to the presenter.
 */
class PermissionListAdapter(override val presenter: LocalPermissionsContract.Presenter) : GenericListAdapter<PermissionListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionListAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_permission_local_data, parent, false))
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view), LocalPermissionsContract.ItemView{

        init {
            // adapterPosition is read when the tap happens, so it gives the row's current place in
            // the list.
            view.setOnClickListener { presenter.onItemClick(adapterPosition) }
        }

        override fun setTitle(title: String) {
            view.findViewById<TextView>(R.id.textView).text = title
        }

        override fun setAppCount(count: Int) {
            // count both selects the plural form and fills its placeholder; for example, 1 picks
            // the singular string and 3 the plural one.
            view.findViewById<TextView>(R.id.appsCount).text = view.context.resources.getQuantityString(R.plurals.number_of_apps,count,count)
        }

        override fun setDescription(description: String) {
            view.findViewById<TextView>(R.id.textViewDescription).text = description
        }
    }
}
