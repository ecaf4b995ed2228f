package com.tallazo.apkanalyzer.bc.business.analysis.task

import android.content.Context
import android.net.Uri

import com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher.AppDetailDataService
import com.tallazo.apkanalyzer.bc.business.base.task.ApkAnalyzerAbstractAsyncLoader
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange
import com.tallazo.apkanalyzer.bc.util.file.FileUtils

class AppDetailLoader(context: Context,
          private val packageName: String?,
          private val dataUri: Uri?): ApkAnalyzerAbstractAsyncLoader<String>(context) {

    private val detailService = AppDetailDataService(getContext().packageManager)

    override fun loadData(): String? {
        // Either input may be null. The Uri is resolved against the loader's context first, and a
        // null service result is returned as null without storing.
        val appDetailData = detailService.getAppDetailData(packageName, FileUtils.resolveUri(dataUri, context)) ?: return null
        return AppDetailDataExchange.put(appDetailData)
    }
}
