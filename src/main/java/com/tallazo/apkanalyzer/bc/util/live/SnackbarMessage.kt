/*
 * A single-delivery event of any value type, with an empty nested observer interface.
 */
package com.tallazo.apkanalyzer.bc.util.live

class SnackbarMessage: SingleLiveEvent<Any>() {

    interface SnackbarObserver {
    }
}
