package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.tallazo.apkanalyzer.bc.R

class ServiceDetailPageFragment : Fragment(), ServiceDetailPageContract.View {

    private lateinit var presenter: ServiceDetailPageContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ServiceDetailPagePresenter()
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_service_detail_page, container, false)
    }

    /**
     * Order matters: loadData fills the list before setupList builds the adapter that reads the
     * item count. The view must also be set before getData, which uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "packageName" argument fails fast with IllegalArgumentException.
        if (null == arguments?.getString("packageName")) {
            throw IllegalArgumentException("data null")
        }
        presenter.loadData(arguments?.getString("packageName")!!)
        presenter.view = this
        presenter.getData()
    }

    /**
     * Reached through presenter.getData from onViewCreated, so the fragment's view already exists
     * when this runs.
     */
    override fun setupList() {
        view?.findViewById<RecyclerView>(R.id.serviceRecyclerView)!!.adapter =
                ServiceDetailListAdapter(presenter)
        view?.findViewById<RecyclerView>(R.id.serviceRecyclerView)!!.setHasFixedSize(true)
    }
}
