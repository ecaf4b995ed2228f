/*
 * Hosts the list of local permissions and acts as the view for LocalPermissionsPresenter. onCreate
 * builds the loader and presenter, and retainInstance keeps both across configuration changes.
 * onViewCreated then attaches this fragment and calls initialize, which shows loading and starts
 * the loader. The presenter calls back here to show progress, to put in the list adapter once data
 * arrives, and to open the detail activity for a tapped row.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.business.analysis.task.LocalPermissionsLoader
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData
import com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.PermissionDetailActivity
import com.tallazo.apkanalyzer.bc.ui.customview.LoadingBarView

class LocalPermissionsFragment : Fragment(), LocalPermissionsContract.View {

    private lateinit var presenter: LocalPermissionsContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_permission_list, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // With the instance retained, onCreate does not run again on rotation, so the loader and
        // presenter are kept, and only onViewCreated reattaches them to the new view.
        retainInstance = true

        val loader = LocalPermissionsLoader(requireContext())
        presenter = LocalPermissionsPresenter(loader,LoaderManager.getInstance(this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Clearing removes any items already in the shared options menu, so no menu items show
        // while this fragment is displayed.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.initialize()
    }

    override fun setupRecyclerView() {

        // Called from onLoadFinished, so an adapter backed by the now-loaded list replaces any
        // earlier adapter.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).swapAdapter(PermissionListAdapter(presenter), false)
    }

    override fun addDivider() {

        // Called from initialize once per created view; each call adds another decoration.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
    }

    override fun updateProgress(progress: Int, max: Int) {
        // Uses safe calls, so progress that arrives while no view exists is dropped; the other
        // view methods require a view.
        view?.findViewById<LoadingBarView>(R.id.loadingBar)?.setProgress(progress, max)
    }

    override fun showLoading() {

        view!!.findViewById<LinearLayout>(R.id.contentLayout).visibility = View.GONE
        view!!.findViewById<LoadingBarView>(R.id.loadingBar).visibility = View.VISIBLE
    }

    override fun showContent() {

        view!!.findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
        view!!.findViewById<LoadingBarView>(R.id.loadingBar).visibility = View.GONE
    }

    override fun openPermissionDetail(permission: LocalPermissionData) {

        val intent = Intent(context,PermissionDetailActivity::class.java)
        // The data object travels as an intent extra, so it must be a type that putExtra accepts,
        // such as Parcelable.
        intent.putExtra("permission_args",permission)
        requireContext().startActivity(intent)
    }

    override fun onResume() {
        super.onResume()

        // Logs the screen under this class's simple name each time the fragment resumes.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.setCurrentScreen(requireActivity(),
                this::class.java.simpleName,this::class.java.simpleName)
    }
}
