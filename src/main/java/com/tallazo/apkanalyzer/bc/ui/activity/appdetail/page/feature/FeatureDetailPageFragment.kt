/*
 * Fragment listing a package's features: the presenter is created once in onCreate, and each view
 * creation loads data for the packageName argument, registers this fragment as the view and lets
 * the presenter call setupList to attach the adapter.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tallazo.apkanalyzer.bc.R

class FeatureDetailPageFragment : Fragment(), FeatureDetailPageContract.View {
    private lateinit var presenter: FeatureDetailPageContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = FeatureDetailPagePresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_generic, container, false)
    }

    /**
     * Throws IllegalArgumentException when the packageName argument is missing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load data AFTER View is created!
        presenter.loadData(
            arguments?.getString("packageName") ?: throw IllegalArgumentException("data null")
        )
        // Set before getData, which reaches setupList through the presenter's lateinit view.
        presenter.view = this
        presenter.getData()
    }

    override fun setupList() {
        // Fails on a null view, so only call this while the view exists.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.list) as RecyclerView
        recyclerView.adapter = FeatureDetailListAdapter(presenter)
        recyclerView.setHasFixedSize(true)
    }

}
