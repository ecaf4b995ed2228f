/*
 * Binds a GeneralData to the general page layout through data binding: setData binds the given
 * value, clearData binds null, and dataType and layoutRes mark this as the general page.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized

import androidx.annotation.LayoutRes

import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppDetailGeneralBinding
import com.tallazo.apkanalyzer.bc.model.detail.GeneralData

class GeneralDetailFragment :
    ItemizedAppDetailPageContract.View<GeneralData, FragmentAppDetailGeneralBinding>() {

    override val dataType = ItemizedDataType.GENERAL_DATA

    @LayoutRes
    override val layoutRes = R.layout.fragment_app_detail_general

    override fun clearData() {
        binding.setGeneral(null)
    }

    override fun setData(data: GeneralData) {
        binding.setGeneral(data)
    }
}
