/*
 * Lists the content providers of one package. onCreate makes the presenter, and onViewCreated
 * loads the package's providers, attaches this fragment as the view and calls getData, which calls
 * back into setupList to install the adapter.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.tallazo.apkanalyzer.bc.R

class ProviderDetailPageFragment : Fragment(), ProviderDetailPageContract.View {

    private lateinit var presenter: ProviderDetailPageContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ProviderDetailPagePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_detail_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing packageName argument ends with an IllegalArgumentException.
        val packageName = arguments?.getString("packageName")
            ?: throw IllegalArgumentException("data null")
        // getData calls view.setupList, so view must be assigned before that call, and loadData
        // runs first so providerData is set before the adapter exists.
        presenter.loadData(packageName)
        presenter.view = this
        presenter.getData()
    }

    override fun setupList() {
        val recyclerView: RecyclerView = view!!.findViewById(R.id.fADProvider_list)
        recyclerView.adapter = ProviderDetailListAdapter(presenter)
        recyclerView.setHasFixedSize(true)
    }
}
