/*
 * Draws loading progress in code: a bar and a centred "progress / max" line. setProgress may be
 * called from any thread and always ends in showProgress on the main thread.
 */
package com.tallazo.apkanalyzer.bc.ui.customview

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A horizontal progress bar with the count under it, e.g. "3 / 10".
 */
class LoadingBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * This style attribute gives a horizontal bar instead of the default spinning circle.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val countView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        countView.gravity = Gravity.CENTER
        addView(countView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * May be called from a loader's background thread: the views are then updated on the main
     * thread.
     */
    fun setProgress(progress: Int, max: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showProgress(progress, max)
        } else {
            post { showProgress(progress, max) }
        }
    }

    private fun showProgress(progress: Int, max: Int) {
        // max is set before progress because a ProgressBar clamps progress to its current max:
        // going from max 100 to max 200 with progress 150 would otherwise show 100.
        progressBar.max = max
        progressBar.progress = progress
        countView.text = "$progress / $max"
    }
}
