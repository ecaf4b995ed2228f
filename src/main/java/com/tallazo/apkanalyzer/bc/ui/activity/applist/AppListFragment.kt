/*
 * Runs the app list in two modes, chosen by whether the package-names argument exists. In full
 * mode the view model's appListData feeds the list, the menu edits the search query and source
 * filter, and the button opens a content picker filtered to the APK MIME type. In fixed mode a
 * loader builds rows for the given names and pushes them into the same view model. In both modes
 * the appClicked event opens the detail.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.applist

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.business.analysis.task.AppListFromPackageNamesLoader
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppListBinding
import com.tallazo.apkanalyzer.bc.model.detail.AppSource
import com.tallazo.apkanalyzer.bc.model.list.AppListData
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppDetailActivity
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppListDetailFragment
import com.tallazo.apkanalyzer.bc.ui.activity.applist.searchable.AppListViewModel

/**
 * The list of apps. By default it shows every installed app, with a search query and a source
 * filter in the options menu and a button that picks an APK file. With the argument
 * "args_package_names" it shows just those packages, without search, filter or button.
 * A picked app or file opens its detail: inline in the hosting AppListDetailFragment when there is
 * one, else in AppDetailActivity.
 */
class AppListFragment : Fragment() {

    private lateinit var binding: FragmentAppListBinding
    private lateinit var viewModel: AppListViewModel

    /**
     * Read from the arguments on every access; null means full mode.
     */
    private val packageNames: ArrayList<String>?
        get() = arguments?.getStringArrayList(ARGS_PACKAGE_NAMES)

    /**
     * Registered in a property initializer because registration must happen before the fragment is
     * created. The callback gets null when the user cancels, and that is ignored.
     */
    private val apkPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { openFileDetail(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its state survive rotation but not
        // removal of the fragment.
        viewModel = ViewModelProvider(this).get(AppListViewModel::class.java)
        // The options menu exists only in full mode, so fixed lists never show search or filters.
        setHasOptionsMenu(packageNames == null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAppListBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and are
        // not doubled when it is recreated.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.isEmpty.observe(viewLifecycleOwner) { empty ->
            binding.textView.visibility = if (empty == true) View.VISIBLE else View.GONE
        }
        viewModel.appClicked.observe(viewLifecycleOwner) { app ->
            app?.let { openPackageDetail(it) }
        }

        val packageNames = packageNames
        if (packageNames == null) {
            // In full mode the view model's own list is fed back to it through onAppsLoaded.
            viewModel.appListData.observe(viewLifecycleOwner) { viewModel.onAppsLoaded(it) }
            binding.floatingActionButton.setOnClickListener { apkPicker.launch(APK_MIME_TYPE) }
        } else {
            binding.floatingActionButton.visibility = View.GONE
            LoaderManager.getInstance(this).initLoader(LOADER_ID, null, PackageNamesCallbacks(packageNames))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_list, menu)
        val searchView = menu.findItem(R.id.menu_search).actionView as SearchView
        // Both a submit and each keystroke update the query, so the list filters as the user
        // types. Returning true skips the SearchView's default handling.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.setSearchQuery(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.setSearchQuery(newText)
                return true
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // null stands for all sources. Items outside the source group fall through to super before
        // any state changes.
        val source: AppSource? = when (item.itemId) {
            R.id.menu_source_all -> null
            R.id.menu_source_google_play -> AppSource.GOOGLE_PLAY
            R.id.menu_source_amazon_store -> AppSource.AMAZON_STORE
            R.id.menu_source_system -> AppSource.SYSTEM
            R.id.menu_source_unknown -> AppSource.UNKNOWN
            else -> return super.onOptionsItemSelected(item)
        }
        // The checked state is set here because menu items are not checked automatically when
        // picked.
        item.isChecked = true
        viewModel.setSourceFilter(source)
        return true
    }

    private fun openPackageDetail(app: AppListData) {
        // The host is looked up on each click, so the same fragment works both embedded and
        // standalone.
        val host = parentFragment as? AppListDetailFragment
        if (host != null) {
            host.openPackageDetail(app.packageName)
        } else {
            startActivity(AppDetailActivity.createIntent(packageName = app.packageName, context = requireContext()))
        }
    }

    private fun openFileDetail(fileUri: Uri) {
        val host = parentFragment as? AppListDetailFragment
        if (host != null) {
            host.openFileDetail(fileUri)
        } else {
            startActivity(AppDetailActivity.createIntent(packagePath = fileUri, context = requireContext()))
        }
    }

    /**
     * Declared inner so it can reach the fragment's context and view model. It passes the loader's
     * list, even a null one, to the same onAppsLoaded path that full mode uses.
     */
    private inner class PackageNamesCallbacks(private val packageNames: List<String>) :
        LoaderManager.LoaderCallbacks<List<AppListData>> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<AppListData>> =
            AppListFromPackageNamesLoader(requireContext(), packageNames)

        override fun onLoadFinished(loader: Loader<List<AppListData>>, data: List<AppListData>?) {
            viewModel.onAppsLoaded(data)
        }

        override fun onLoaderReset(loader: Loader<List<AppListData>>) {
            // The adapter keeps the last list.
        }
    }

    companion object {
        const val ARGS_PACKAGE_NAMES = "args_package_names"

        private const val LOADER_ID = 1
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    }
}
