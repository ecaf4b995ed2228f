package com.tallazo.apkanalyzer.bc.ui.customview

import android.content.Context
import android.util.AttributeSet

/**
 * One detail line inside a list row: a DetailItemView without side padding and with a smaller value.
 */
class DetailListItemView(context: Context, attrs: AttributeSet?) : DetailItemView(context, attrs, 0, 14f)
