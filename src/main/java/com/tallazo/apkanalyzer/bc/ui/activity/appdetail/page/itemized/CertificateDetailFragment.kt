/*
 * Binds a CertificateData to the certificate page layout through data binding: setData binds the
 * given value and clearData binds null, while dataType and layoutRes mark this as the certificate
 * page.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.page.itemized

import androidx.annotation.LayoutRes

import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppDetailCertificateBinding
import com.tallazo.apkanalyzer.bc.model.detail.CertificateData

class CertificateDetailFragment :
    ItemizedAppDetailPageContract.View<CertificateData, FragmentAppDetailCertificateBinding>() {

    override val dataType = ItemizedDataType.CERTIFICATE_DATA

    @LayoutRes
    override val layoutRes = R.layout.fragment_app_detail_certificate

    override fun clearData() {
        binding.setCertificate(null)
    }

    override fun setData(data: CertificateData) {
        binding.setCertificate(data)
    }

}
