package com.tallazo.apkanalyzer.bc.model.detail

/* Data model class holding everything the detail pages show for one package or APK file */
data class AppDetailData(
    val appInfo: AppInfo,
    val generalData: GeneralData,
    val certificateData: CertificateData?,
    val resourceData: ResourceData?,
    val activities: List<ActivityData>,
    val services: List<ServiceData>?,
    val receivers: List<BroadcastReceiverData>?,
    val contentProviders: List<ContentProviderData>,
    val features: List<FeatureData>
)
