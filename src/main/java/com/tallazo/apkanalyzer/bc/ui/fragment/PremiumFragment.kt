/*
 * Inflates the Premium layout with data binding and hands back its root; nothing is set on the
 * binding here, so all it shows comes from the layout.
 */
package com.tallazo.apkanalyzer.bc.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.databinding.FragmentPremiumBinding

/**
 * The drawer's Premium page. The binding shows its texts and its button opens the link.
 */
class PremiumFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container here; the fragment manager does that.
        val binding: FragmentPremiumBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_premium, container, false)
        return binding.root
    }
}
