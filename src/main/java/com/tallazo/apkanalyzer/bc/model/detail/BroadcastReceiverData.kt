package com.tallazo.apkanalyzer.bc.model.detail

/* Data model class to store broadcast receiver info */
data class BroadcastReceiverData(val name: String, val isExported: Boolean, val permission: String?)
