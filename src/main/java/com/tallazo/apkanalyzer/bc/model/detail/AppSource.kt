/*
 * Lists install sources; toString yields the display label, so string templates show "Amazon
 * Appstore" rather than the constant name.
 */
package com.tallazo.apkanalyzer.bc.model.detail

/* Where an app was installed from */
enum class AppSource(private val label: String) {
    GOOGLE_PLAY("Google Play"),
    AMAZON_STORE("Amazon Appstore"),
    SYSTEM("System"),
    UNKNOWN("Unknown");

    override fun toString() = label
}
