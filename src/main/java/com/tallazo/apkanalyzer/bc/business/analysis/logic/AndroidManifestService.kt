/*
 * loadManifest resolves one APK file, opens it with apk-parser's ApkFile and returns its
 * manifestXml. The use block closes the file even when decoding throws.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.logic

import android.content.pm.PackageManager
import net.dongliu.apk.parser.ApkFile
import java.io.File
import java.io.FileNotFoundException

/**
 * Decodes the binary AndroidManifest.xml of an APK to XML text. The APK is the file at packagePath,
 * or, when no such file exists, the installed package's base APK.
 */
class AndroidManifestService(private val pm: PackageManager,
                             private val packageName: String,
                             private val packagePath: String) {

    fun loadManifest(): String {
        // isFile rejects both a missing path and a directory. The installed sourceDir is tried
        // next, and getApplicationInfo throws NameNotFoundException for a package that is not
        // installed.
        val apk = File(packagePath).takeIf { it.isFile }
                ?: pm.getApplicationInfo(packageName, 0).sourceDir?.let { File(it) }
                ?: throw FileNotFoundException("No APK file for $packageName")
        return ApkFile(apk).use { it.manifestXml }
    }
}
