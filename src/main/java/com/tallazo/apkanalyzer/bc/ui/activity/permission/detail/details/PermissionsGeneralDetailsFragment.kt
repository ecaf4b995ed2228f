/*
 * Shows general details of one permission through data binding: the fragment creates its presenter
 * once, and after its view exists it hands itself to the presenter along with its arguments. The
 * presenter turns them into a single showDetails call that sets the three binding variables.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.databinding.FragmentPermissionDetailGeneralBinding
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData

class PermissionsGeneralDetailsFragment : Fragment(), PermissionsGeneralDetailsContract.View {

    private lateinit var binding: FragmentPermissionDetailGeneralBinding
    private lateinit var presenter: PermissionsGeneralDetailsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the instance retained across configuration changes, onCreate does not run again, so
        // the same presenter survives; onViewCreated still attaches it to each new view.
        retainInstance = true
        presenter = PermissionsGeneralDetailsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission_detail_general, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // view must be assigned first because bindArguments calls view.showDetails immediately,
        // and reading a lateinit view before assignment throws.
        presenter.view = this
        presenter.bindArguments(arguments!!)
    }

    override fun showDetails(permissionData: PermissionData, granted: Int, notGranted: Int) {
        binding.setPermissionData(permissionData)
        binding.setGrantedCount(granted)
        binding.setNotGrantedCount(notGranted)
    }
}
