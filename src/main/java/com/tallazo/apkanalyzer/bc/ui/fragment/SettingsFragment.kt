/*
 * Builds the settings switches from the layout. Each switch starts from Preferences and writes its
 * own boolean key into the "PREF" file when flipped. The four file name switches are also kept in
 * namePartSwitches, so a change can check whether any of them is still on.
 */
package com.tallazo.apkanalyzer.bc.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.tallazo.apkanalyzer.bc.ApkExtractor.Preferences
import com.tallazo.apkanalyzer.bc.R

/**
 * Edits the "PREF" values that ApkExtractor.Preferences reads: the parts of an extracted file's
 * name and the details dialog switch. Each switch starts from what Preferences reads and writes its
 * key on every change.
 */
class SettingsFragment : Fragment() {

    private lateinit var prefs: SharedPreferences
    private val namePartSwitches = mutableListOf<SwitchCompat>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        prefs = requireContext().getSharedPreferences("PREF", Context.MODE_PRIVATE)
        val current = Preferences(requireContext())
        // onCreateView runs again for each new view; without clearing, the switches of the old
        // view would still count as on.
        namePartSwitches.clear()
        bindSwitch(view, R.id.settings_app_name, "appname", current.isAppNameShown, true)
        bindSwitch(view, R.id.settings_package_name, "pkgname", current.isPackageNameShown, true)
        bindSwitch(view, R.id.settings_version_name, "vername", current.isVersionNameShown, true)
        bindSwitch(view, R.id.settings_version_code, "vercode", current.isVersionCodeShown, true)
        bindSwitch(view, R.id.settings_details_dialog, "switch", current.isSwitchOn, false)
        return view
    }

    /**
     * A file name part may not be switched off when it is the last one on: the extractor's file
     * name needs at least one part.
     */
    private fun bindSwitch(
        root: View,
        @IdRes id: Int,
        key: String,
        checked: Boolean,
        isNamePart: Boolean
    ) {
        val switch = root.findViewById<SwitchCompat>(id)
        // This is set before the listener exists, so showing the stored state writes nothing back.
        switch.isChecked = checked
        if (isNamePart) {
            namePartSwitches.add(switch)
        }
        switch.setOnCheckedChangeListener { button, isChecked ->
            if (isNamePart && !isChecked && namePartSwitches.none { it.isChecked }) {
                Toast.makeText(requireContext(), R.string.settings_keep_one_part, Toast.LENGTH_SHORT).show()
                // Turning it back on runs this listener again with true, which writes true for the
                // key.
                button.isChecked = true
                return@setOnCheckedChangeListener
            }
            // apply saves without blocking the main thread.
            prefs.edit().putBoolean(key, isChecked).apply()
        }
    }
}
