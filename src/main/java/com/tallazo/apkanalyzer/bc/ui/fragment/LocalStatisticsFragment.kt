/*
 * Runs LocalStatisticsLoader through the LoaderManager and draws its result with plain views built
 * in code. The loader reports each app from its own thread through onProgress. onProgress posts to
 * mainHandler, so showProgress touches views only on the main thread. onLoadFinished then calls
 * showCharts, which hides the progress layout, shows the scroll view and rebuilds the chart list.
 * mainHandler is the single queue for progress updates, and it is emptied when the charts appear
 * and when the view is destroyed.
 */
package com.tallazo.apkanalyzer.bc.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.business.analysis.task.LocalStatisticsLoader
import com.tallazo.apkanalyzer.bc.model.statistics.ChartEntry
import com.tallazo.apkanalyzer.bc.model.statistics.LocalStatisticsDataWithCharts

/**
 * Computes the statistics over the installed apps with LocalStatisticsLoader, showing its progress,
 * then shows each chart as its title and one row per entry: label, count and a bar sized by the
 * entry's share of the chart.
 */
class LocalStatisticsFragment : Fragment(), LoaderManager.LoaderCallbacks<LocalStatisticsDataWithCharts>,
        LocalStatisticsLoader.ProgressCallback {

    /**
     * Bound to the main looper, so whatever the loader thread posts runs where views may be
     * touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_local_statistics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initLoader returns the existing loader for LOADER_ID when one survives, and its finished
        // result is delivered again rather than computed anew.
        val loader = LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this)
        // A loader kept from an earlier view reports its progress to this one from now on.
        (loader as LocalStatisticsLoader).setProgressCallback(this)
    }

    override fun onDestroyView() {
        // Queued progress updates are dropped so none of them runs against a view that is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<LocalStatisticsDataWithCharts> =
            // The callback is set before the loader can start.
            LocalStatisticsLoader(requireContext()).apply { setProgressCallback(this@LocalStatisticsFragment) }

    /** Called on the loader's background thread. */
    override fun onProgress(currentIndex: Int, total: Int) {
        // The index counts from zero, so one is added: index 9 of 10 shows as 10 of 10.
        mainHandler.post { showProgress(currentIndex + 1, total) }
    }

    override fun onLoadFinished(loader: Loader<LocalStatisticsDataWithCharts>, data: LocalStatisticsDataWithCharts) {
        showCharts(data)
    }

    override fun onLoaderReset(loader: Loader<LocalStatisticsDataWithCharts>) {
        // Nothing is held from the result beyond the views.
    }

    private fun showProgress(done: Int, total: Int) {
        val root = view ?: return
        root.findViewById<ProgressBar>(R.id.statisticsProgressBar)!!.apply {
            max = total
            progress = done
        }
        root.findViewById<TextView>(R.id.statisticsProgressText)!!.text = getString(R.string.statistics_progress, done, total)
    }

    private fun showCharts(result: LocalStatisticsDataWithCharts) {
        val root = view ?: return
        // Drops progress updates still queued, so none of them changes the hidden bar after the
        // charts appear.
        mainHandler.removeCallbacksAndMessages(null)
        root.findViewById<View>(R.id.statisticsProgressLayout)!!.visibility = View.GONE
        root.findViewById<ScrollView>(R.id.statisticsScroll)!!.visibility = View.VISIBLE
        val charts = root.findViewById<LinearLayout>(R.id.statisticsCharts)!!
        // Cleared first so that a repeated delivery rebuilds the list instead of appending a
        // second copy.
        charts.removeAllViews()
        charts.addView(textView(getString(R.string.statistics_total_apps, result.data.totalApps), 16f, true))
        for (chart in result.charts) {
            charts.addView(textView(getString(chart.title), 18f, true).apply { setPadding(0, dp(16), 0, dp(4)) })
            if (chart.entries.isEmpty()) {
                charts.addView(textView(getString(R.string.statistics_chart_empty), 14f, false))
            }
            for (entry in chart.entries) {
                charts.addView(entryRow(entry, chart.total))
            }
        }
    }

    /** The entry's label and count on one line, its bar under them. */
    private fun entryRow(entry: ChartEntry, total: Int): View {
        val context = requireContext()
        val line = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Width 0 with weight 1 gives the label all the space the count leaves, which pushes
            // the count to the right edge.
            addView(textView(entry.label, 14f, false), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(textView(entry.count.toString(), 14f, false))
        }
        // This is the bar's fraction of the track: 3 of 12 apps gives 0.25. A chart total of 0
        // gives an empty bar instead of a division by zero.
        val share = if (total > 0) entry.count.toFloat() / total else 0f
        val track = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // With weightSum 1 the bar's weight is its fraction of the track width, so 0.25 fills
            // a quarter.
            weightSum = 1f
            addView(View(context).apply { setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent)) },
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, share))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(4), 0, dp(4))
            addView(line)
            addView(track, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)))
        }
    }

    private fun textView(text: String, sizeSp: Float, bold: Boolean) = TextView(requireContext()).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        // Passing the current typeface keeps its family and only adds bold.
        if (bold) setTypeface(typeface, Typeface.BOLD)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private companion object {
        const val LOADER_ID = 13
    }
}
