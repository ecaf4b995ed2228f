/*
 * The three kinds of itemized detail data, one per detail fragment.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized

enum class ItemizedDataType {
    GENERAL_DATA,
    CERTIFICATE_DATA,
    RESOURCE_DATA
}
