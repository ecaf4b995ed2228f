/*
 * Declares an empty dialog class with only an empty companion and a controller interface.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.dialog

class FeatureDialog {

    companion object

    interface FeatureDialogController
}
