package com.tallazo.apkanalyzer.bc.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One detail line inside a list row: a label (android:text in the layout) above its value.
 */
class DetailListItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val labelView = TextView(context)
    private val valueView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = (4 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)

        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        labelView.text = attributes.getText(0)
        attributes.recycle()

        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        addView(labelView)
        addView(valueView)
    }

    /**
     * Null shows an empty value.
     */
    fun setValueText(value: String?) {
        valueView.text = value ?: ""
    }
}
