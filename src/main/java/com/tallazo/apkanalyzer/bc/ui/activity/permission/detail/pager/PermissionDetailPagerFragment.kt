/*
 * Shows one LocalPermissionData, taken from its arguments, in a ViewPager with tabs. The presenter
 * holds that data. onCreate gives the presenter this fragment as its view before restoring state,
 * because restoreState calls refresh. The pager adapter is given the same presenter, and refresh
 * makes it rebuild its pages after the data is replaced.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData

/**
 * Tabs for one permission: its details, the apps granted it and the apps not granted it.
 */
class PermissionDetailPagerFragment : Fragment(), PermissionDetailPagerContract.View {

    private lateinit var presenter: PermissionDetailPagerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the argument set by newInstance the fragment has nothing to show, so it fails at
        // once.
        val data = arguments?.getParcelable<LocalPermissionData>(ARG_PERMISSION)
            ?: throw IllegalArgumentException("data null")
        presenter = PermissionDetailPagerPresenter(data)
        presenter.view = this
        // This runs before any view exists; refresh finds the pager only through nullable calls,
        // so it does nothing here.
        savedInstanceState?.let { presenter.restoreState(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_permission_detail_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)!!
        // childFragmentManager makes the pages children of this fragment.
        viewPager.adapter = PermissionDetailPagerAdapter(presenter, childFragmentManager)
        // The tabs take their titles from the adapter's pages.
        view.findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(viewPager)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun refresh() {
        view?.findViewById<ViewPager>(R.id.viewPager)?.adapter?.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "PermissionDetailPagerFragment"

        private const val ARG_PERMISSION = "permission_args"

        @JvmStatic
        fun newInstance(data: LocalPermissionData): PermissionDetailPagerFragment {
            return PermissionDetailPagerFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_PERMISSION, data) }
            }
        }
    }
}
