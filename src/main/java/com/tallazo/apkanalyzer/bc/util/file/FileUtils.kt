/*
 * Turns a Uri into a local File. File Uris are used in place, and content Uris are copied so later
 * code can open them as a plain path.
 */
package com.tallazo.apkanalyzer.bc.util.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/* File helpers */
object FileUtils {

    /**
     * A file Uri gives its File; a content Uri is copied into the cache directory and gives the
     * copy; anything else (or null) gives null.
     */
    fun resolveUri(uri: Uri?, context: Context): File? {
        uri ?: return null
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }
            ContentResolver.SCHEME_CONTENT -> {
                val input = context.contentResolver.openInputStream(uri) ?: return null
                val name = uri.lastPathSegment?.substringAfterLast('/')
                        ?.replace(Regex("[^A-Za-z0-9._-]"), "_")?.takeIf { it.isNotBlank() } ?: "picked"
                // A name without .apk gets it appended, and an earlier copy with the same name is
                // overwritten.
                val copy = File(context.cacheDir, if (name.endsWith(".apk")) name else "$name.apk")
                input.use { source -> copy.outputStream().use { source.copyTo(it) } }
                copy
            }
            else -> null
        }
    }
}
