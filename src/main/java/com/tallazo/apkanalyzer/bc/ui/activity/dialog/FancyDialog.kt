/*
 * Declares an empty dialog class whose only member is a marker interface.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.dialog

class FancyDialog {

    interface FancyDialogAction
}
