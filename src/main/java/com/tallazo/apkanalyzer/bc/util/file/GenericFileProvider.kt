/*
 * Subclasses the AndroidX FileProvider and exposes one authority string, chosen by whether the
 * build is premium.
 */
package com.tallazo.apkanalyzer.bc.util.file

import androidx.core.content.FileProvider
import com.tallazo.apkanalyzer.bc.util.AppFlavour

class GenericFileProvider : FileProvider() {

    companion object{
        val authority: String = if(AppFlavour.isPremium()) {"com.tallazo.apkanalyzer.bc.premium"}
        else {"com.tallazo.apkanalyzer.bc"}
    }
}
