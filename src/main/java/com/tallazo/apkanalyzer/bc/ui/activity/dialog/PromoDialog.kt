/*
 * Declares an empty dialog class whose only member is a controller interface.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.dialog

class PromoDialog {

    interface PromoDialogController
}
