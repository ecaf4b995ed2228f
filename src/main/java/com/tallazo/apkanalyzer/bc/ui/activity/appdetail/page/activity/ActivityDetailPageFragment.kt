/*
 * Fragment listing a package's activities: it creates its presenter once in onCreate, and on each
 * view creation loads data for the packageName argument, registers itself as the presenter's view
 * and lets the presenter trigger setupList. Row taps come back through openActivity.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tallazo.apkanalyzer.bc.ApkAnalyzer
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.util.file.AppOperations

class ActivityDetailPageFragment : Fragment(), ActivityDetailPageContract.View {
    private lateinit var presenter: ActivityDetailPageContract.Presenter

    override fun openActivity(packageName: String, activityName: String) {
        AppOperations.openActivity(ApkAnalyzer.context, packageName, activityName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivityDetailPagePresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_generic, container, false)
    }

    /**
     * A missing packageName argument throws IllegalArgumentException here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load data first then setup list
        presenter.loadData(
            arguments?.getString("packageName") ?: throw IllegalArgumentException("data null")
        )
        // Must come before getData, which calls setupList through the presenter's lateinit view
        // and would throw if it were unset.
        presenter.view = this
        presenter.getData()
    }

    override fun setupList() {
        // Only valid while the fragment's view exists; a null view or a missing list id makes the
        // cast throw.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.list) as RecyclerView
        recyclerView.adapter = ActivityDetailListAdapter(presenter)
        recyclerView.setHasFixedSize(true)
    }

}
