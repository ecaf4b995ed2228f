package com.tallazo.apkanalyzer.bc.model.detail

/* Data model class to store the number of resources of each type in an APK */
data class ResourceData(
    val animationCount: Int,
    val animatorCount: Int,
    val arrayCount: Int,
    val audioCount: Int,
    val boolCount: Int,
    val colorCount: Int,
    val drawableCount: Int,
    val fontCount: Int,
    val idCount: Int,
    val interpolatorCount: Int,
    val layoutCount: Int,
    val menuCount: Int,
    val mipmapCount: Int,
    val numberCount: Int,
    val rawCount: Int,
    val stringCount: Int,
    val xmlCount: Int
)
