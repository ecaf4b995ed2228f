/*
 * Inflates the About layout through data binding and returns its root. No variables are set on the
 * binding here, so the layout's own expressions supply everything shown.
 */
package com.tallazo.apkanalyzer.bc.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.databinding.FragmentAboutBinding

/**
 * The drawer's About page. The binding shows the version and its button opens the app's store
 * page.
 */
class AboutFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view.
        val binding: FragmentAboutBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)
        return binding.root
    }
}
