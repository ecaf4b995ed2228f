/*
 * Opens the detail for a package name or a file Uri. When its layout has an appDetailContainer,
 * the pager is shown inside this fragment; otherwise AppDetailActivity is started. rootView is set
 * only in onCreateView, so before then hasPagerContainer is false and an activity is always
 * launched. Each resume reports this screen to Firebase Analytics.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.pager.AppDetailPagerFragment

class AppListDetailFragment : Fragment() {

    private var rootView: View? = null

    private fun hasPagerContainer(): Boolean {
        return rootView?.findViewById<View>(R.id.appDetailContainer) != null
    }

    /**
     * replace swaps out the pager shown before, so repeated selections do not stack pagers or
     * back-stack entries.
     */
    fun openPackageDetail(packageName: String?) {
        if (hasPagerContainer()) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.appDetailContainer,
                    AppDetailPagerFragment.newInstance(packageName = packageName),
                    AppDetailPagerFragment.TAG)
                .commit()
        } else {
            requireContext().startActivity(AppDetailActivity.createIntent(packageName = packageName, context = requireContext()))
        }
    }

    /**
     * Follows the same rules as openPackageDetail, but passes only the file Uri.
     */
    fun openFileDetail(fileUri: Uri) {
        if (hasPagerContainer()) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.appDetailContainer,
                    AppDetailPagerFragment.newInstance(packagePath = fileUri),
                    AppDetailPagerFragment.TAG)
                .commit()
        } else {
            requireContext().startActivity(AppDetailActivity.createIntent(packagePath = fileUri, context = requireContext()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_app_list_detail, container, false)
        return rootView
    }

    /**
     * The class's simple name serves as both the screen name and the class override.
     */
    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(
            requireActivity(),
            AppListDetailFragment::class.java.simpleName,
            AppListDetailFragment::class.java.simpleName)
    }
}
