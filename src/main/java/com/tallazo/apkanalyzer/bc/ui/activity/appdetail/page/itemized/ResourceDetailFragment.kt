/*
 * Binds a ResourceData to the resource page layout through data binding: setData binds the given
 * value, clearData binds null, and dataType and layoutRes mark this as the resource page.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized

import androidx.annotation.LayoutRes

import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppDetailResourceBinding
import com.tallazo.apkanalyzer.bc.model.detail.ResourceData

class ResourceDetailFragment :
    ItemizedAppDetailPageContract.View<ResourceData, FragmentAppDetailResourceBinding>() {

    override val dataType = ItemizedDataType.RESOURCE_DATA

    @LayoutRes
    override val layoutRes = R.layout.fragment_app_detail_resource

    override fun clearData() {
        binding.setResourceData(null)
    }

    override fun setData(data: ResourceData) {
        binding.setResourceData(data)
    }

}
