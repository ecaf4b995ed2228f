package com.tallazo.apkanalyzer.bc.model.detail

/* Data model class to store service info */
data class ServiceData(val name: String, val isExported: Boolean, val permission: String?)
