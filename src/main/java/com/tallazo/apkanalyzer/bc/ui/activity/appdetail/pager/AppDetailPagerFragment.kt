/*
 * Drives the detail screen through one loader whose result is a String key, not the data. On
 * success it builds the tab pager once and shows the manifest menu item; on null it shows an error
 * text. The key is kept in dataKey, and both the pages and the manifest action use it to look the
 * data up in AppDetailDataExchange. Create the fragment with newInstance, passing a package name
 * or a file Uri.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.pager

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.business.analysis.task.AppDetailLoader
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.manifest.ManifestActivity
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange
import com.tallazo.apkanalyzer.bc.util.BackPressedListener

/**
 * Loads the detail of an installed package or of an APK file, then shows its pages as tabs. The
 * loader stores the data in AppDetailDataExchange and hands back its key, which the pages read.
 */
class AppDetailPagerFragment : Fragment(), BackPressedListener, LoaderManager.LoaderCallbacks<String> {

    /** The AppDetailDataExchange key of the loaded data; null until it has loaded. */
    private var dataKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_detail_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initLoader reuses a loader that already exists with this id, so after a rotation the
        // earlier result is delivered again instead of reloading.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<String> {
        return AppDetailLoader(requireContext(),
            arguments?.getString(ARG_PACKAGE_NAME),
            arguments?.getParcelable(ARG_PACKAGE_PATH))
    }

    override fun onLoadFinished(loader: Loader<String>, data: String?) {
        // Results are ignored while there is no view to update.
        val root = view ?: return
        root.findViewById<View>(R.id.detailProgress)!!.visibility = View.GONE
        if (data == null) {
            root.findViewById<View>(R.id.detailErrorText)!!.visibility = View.VISIBLE
            return
        }
        dataKey = data
        val viewPager = root.findViewById<ViewPager>(R.id.viewPager)!!
        // A result delivered again keeps the existing adapter, so the pages are not rebuilt and
        // the chosen tab stays.
        if (viewPager.adapter == null) {
            viewPager.adapter = AppDetailPagerAdapter(requireContext(), data, childFragmentManager)
            root.findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(viewPager)
        }
        // Re-runs onPrepareOptionsMenu so that the manifest item appears now that dataKey is set.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onLoaderReset(loader: Loader<String>) {
        // The data stays in AppDetailDataExchange; nothing to release here.
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item stays hidden until a key is set, including after a load that returned null.
        menu.findItem(R.id.menu_action_manifest)?.isVisible = dataKey != null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_action_manifest) {
            // A key whose data is no longer stored consumes the click and does nothing.
            val data = dataKey?.let { AppDetailDataExchange.get(it) } ?: return true
            startActivity(ManifestActivity.createIntent(requireContext(), data))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back is left to the activity, which then closes the detail.
     */
    override fun onBackPressed(): Boolean = false

    companion object {
        const val TAG = "AppDetailPagerFragment"

        private const val LOADER_ID = 1
        private const val ARG_PACKAGE_NAME = "packageName"
        private const val ARG_PACKAGE_PATH = "packagePath"

        @JvmStatic
        fun newInstance(packageName: String? = null, packagePath: Uri? = null): AppDetailPagerFragment {
            return AppDetailPagerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PACKAGE_NAME, packageName)
                    putParcelable(ARG_PACKAGE_PATH, packagePath)
                }
            }
        }
    }
}
