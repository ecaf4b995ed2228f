/*
 * Describes one chart; total sums the entry counts on every read and is 0 when entries is empty.
 */
package com.tallazo.apkanalyzer.bc.model.statistics

import androidx.annotation.StringRes

/* One chart: a title (string resource) and its entries, each a label and a count */
data class ChartData(@StringRes val title: Int, val entries: List<ChartEntry>) {
    val total: Int
        get() = entries.sumOf { it.count }
}

data class ChartEntry(val label: String, val count: Int)
