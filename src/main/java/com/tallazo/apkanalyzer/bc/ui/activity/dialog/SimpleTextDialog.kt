/*
 * Shows a titled message in an alert dialog with a dismiss button; newInstance packs the text into
 * fragment arguments, and onCreateDialog reads them back.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tallazo.apkanalyzer.bc.R

class SimpleTextDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // If the arguments are missing, title and message fall back to empty strings instead of
        // failing.
        val title = arguments?.getString("title") ?: ""

        val message = arguments?.getString("value") ?: ""

        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.dismiss) { _, _ -> dismiss() }
            .create()
    }

    companion object {

        fun newInstance(title: String, value: String, message: String): SimpleTextDialog {

            return SimpleTextDialog().apply {
                arguments = Bundle().apply {

                    // The shown title joins title and value with a colon, e.g. "Size" and "2 MB"
                    // give "Size: 2 MB"; the message itself is stored under the "value" key.
                    putString("title", "$title: $value")
                    putString("value", message)
                }
            }
        }
    }
}
