package com.tallazo.apkanalyzer.bc.model.detail

import java.util.Date

/* Data model class to store the signing certificate's fields */
data class CertificateData(
    val subject: String?,
    val owner: String?,
    val issuer: String?,
    val serial: String?,
    val version: Int,
    val algorithm: String?,
    val publicKey: String?,
    val signature: String?,
    val fingerprint: String?,
    val md5: String?,
    val notBefore: Date?,
    val notAfter: Date?
)
