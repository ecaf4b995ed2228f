/*
 * Every public method builds an Intent and passes it to start. start adds the new-task flag for a
 * context that is not an activity and swallows the case where no app can handle the intent, so
 * callers never get an error back.
 */
package com.tallazo.apkanalyzer.bc.util.file

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tallazo.apkanalyzer.bc.eu_consent_Helper

/**
 * Intents that leave this app: another app's activity, an app's store page, a link.
 */
object AppOperations {

    @JvmStatic
    fun openActivity(context: Context, packageName: String, activityName: String) {
        // An explicit component opens exactly that activity of that package, with no intent
        // resolution.
        val intent = Intent().setComponent(ComponentName(packageName, activityName))
        start(context, intent)
    }

    @JvmStatic
    fun openAppPage(context: Context, packageName: String) {
        // The store address is eu_consent_Helper.storeUrlPrefix followed by the package name.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(eu_consent_Helper.storeUrlPrefix + packageName)))
    }

    @JvmStatic
    fun openLink(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun start(context: Context, intent: Intent) {
        // Outside an activity (e.g. the application context) a new task is required.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing here can open it, e.g. an activity of an APK file whose app is not installed.
            e.printStackTrace()
        }
    }
}
