/*
 * Builds a vertical label-and-value pair in code; the constructor chooses the side padding and the
 * value's text size. Java callers get the defaults through the generated overloads.
 */
package com.tallazo.apkanalyzer.bc.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One detail row: a label (android:text in the layout) above its value.
 */
open class DetailItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    sidePaddingDp: Int = 8,
    valueTextSp: Float = 16f
) : LinearLayout(context, attrs) {

    private val labelView = TextView(context)
    private val valueView = TextView(context)

    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        // Converts dp to pixels, cut to a whole number: 8 dp at density 2.0 gives 16 px.
        val sidePadding = (sidePaddingDp * density).toInt()
        val padding = (4 * density).toInt()
        setPadding(sidePadding, padding, sidePadding, padding)

        // Only android:text is read; with no such attribute, or with null attrs, the label stays
        // empty.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        labelView.text = attributes.getText(0)
        // The typed array must be recycled once it has been read.
        attributes.recycle()

        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSp)
        addView(labelView)
        addView(valueView)
    }

    /**
     * Takes text and numbers alike (Java passes String, int, Integer or long): a number is shown
     * as its digits, never read as a resource id; null shows an empty value.
     */
    fun setValueText(value: Any?) {
        valueView.text = value?.toString() ?: ""
    }
}
