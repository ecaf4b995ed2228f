package com.tallazo.apkanalyzer.bc.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A placeholder the detail layout may hold as fabRunApp; its presence only tells the screen to
 * keep the app bar expanded.
 */
class FloatingActionButton(context: Context, attrs: AttributeSet?) : View(context, attrs)
