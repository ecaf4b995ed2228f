/*
 * Defines a base fragment for detail pages bound through data binding. Subclasses supply only the
 * layout, the part of the data they show, and how to fill or clear the binding.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange

/**
 * Pages that show one part of the app detail (general, certificate, resources) as rows of a
 * data-bound layout.
 */
interface ItemizedAppDetailPageContract {

    /**
     * Inflates layoutRes through DataBindingUtil, then hands the page the part of the loaded
     * AppDetailData that its dataType names. The "packageName" argument is the key the data was
     * stored under in AppDetailDataExchange; when nothing is stored there, the page is cleared.
     */
    abstract class View<DATA, BINDING : ViewDataBinding> : Fragment() {

        abstract val dataType: ItemizedDataType

        @get:LayoutRes
        abstract val layoutRes: Int

        protected lateinit var binding: BINDING

        abstract fun clearData()

        abstract fun setData(data: DATA)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
            // attachToParent is false because the FragmentManager adds the returned root to the
            // container itself.
            binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
            return binding.root
        }

        override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A missing argument and nothing stored under the key both leave appDetailData null,
            // which clears the page below.
            val appDetailData = arguments?.getString("packageName")?.let { AppDetailDataExchange.get(it) }
            val data: Any? = when (dataType) {
                ItemizedDataType.GENERAL_DATA -> appDetailData?.generalData
                ItemizedDataType.CERTIFICATE_DATA -> appDetailData?.certificateData
                ItemizedDataType.RESOURCE_DATA -> appDetailData?.resourceData
            }
            if (data == null) {
                clearData()
            } else {
                // The cast is unchecked: dataType must name the part whose type is DATA, or the
                // subclass's setData fails with ClassCastException.
                @Suppress("UNCHECKED_CAST")
                setData(data as DATA)
            }
            // Applies the bound values now instead of on the next frame, so the page never draws a
            // frame with stale or empty fields.
            binding.executePendingBindings()
        }
    }
}
