package com.tallazo.apkanalyzer.bc.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One detail row: a label (android:text in the layout) above its value.
 */
class DetailItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val labelView = TextView(context)
    private val valueView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)

        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        labelView.text = attributes.getText(0)
        attributes.recycle()

        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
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
