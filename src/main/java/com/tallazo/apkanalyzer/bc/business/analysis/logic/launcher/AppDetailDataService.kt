/*
 * getAppDetailData is the single entry point. It gets a PackageInfo either from an APK file
 * through getPackageArchiveInfo or from an installed package. It then derives every page's data
 * from that PackageInfo and the APK file on disk. The certificate comes first from the APK's own
 * signature blocks through apk-parser and only then from the PackageInfo signers. Resources are
 * counted from resources.arsc and audio from the res/raw zip entries. Install-only fields stay
 * null for an archive. Every step that reads the file turns its exceptions into null or 0, so one
 * unreadable part does not fail the whole result.
 */
package com.tallazo.apkanalyzer.bc.business.analysis.logic.launcher

import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ComponentInfo
import android.content.pm.FeatureInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.tallazo.apkanalyzer.bc.model.detail.ActivityData
import com.tallazo.apkanalyzer.bc.model.detail.AppDetailData
import com.tallazo.apkanalyzer.bc.model.detail.AppInfo
import com.tallazo.apkanalyzer.bc.model.detail.BroadcastReceiverData
import com.tallazo.apkanalyzer.bc.model.detail.CertificateData
import com.tallazo.apkanalyzer.bc.model.detail.ContentProviderData
import com.tallazo.apkanalyzer.bc.model.detail.FeatureData
import com.tallazo.apkanalyzer.bc.model.detail.GeneralData
import com.tallazo.apkanalyzer.bc.model.detail.ResourceData
import com.tallazo.apkanalyzer.bc.model.detail.ServiceData
import net.dongliu.apk.parser.ApkFile
import net.dongliu.apk.parser.parser.ResourceTableParser
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.DSAPublicKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.util.zip.ZipFile

/* Reads everything the detail pages show, from an installed package or from an APK file */
class AppDetailDataService(private val pm: PackageManager) {

    /** The APK file wins when both are given; null when neither can be read. */
    fun getAppDetailData(packageName: String?, file: File?): AppDetailData? {
        val info = when {
            file != null -> archiveInfo(file)
            packageName != null -> try {
                // Component flags plus the signature flag. The archive path asks for no signature
                // flag, so an archive's certificate comes only from the APK itself.
                pm.getPackageInfo(packageName, COMPONENT_FLAGS or signatureFlag())
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            else -> null
        } ?: return null
        // Decides which fields are filled: for a file, source, dates, uid and dataDir stay null.
        val installed = file == null
        val appInfo = info.applicationInfo
        // An installed app points at its base APK. An archive's sourceDir was set to the file path
        // in archiveInfo, so both cases point at the real file.
        val apk = File(appInfo?.sourceDir ?: file?.path ?: "")

        // orEmpty covers the arrays being null when the package declares none of that kind.
        val activities = info.activities.orEmpty().map {
            // ownLabel gives null, not the app label, when the activity declares no label.
            ActivityData(it.name, it.packageName, launchModeText(it.launchMode), ownLabel(it), it.exported)
        }
        val services = info.services.orEmpty().map { ServiceData(it.name, it.exported, it.permission) }
        val receivers = info.receivers.orEmpty().map { BroadcastReceiverData(it.name, it.exported, it.permission) }
        val providers = info.providers.orEmpty().map {
            ContentProviderData(it.name, it.authority ?: "", it.readPermission, it.writePermission, it.exported)
        }
        val features = info.reqFeatures.orEmpty().map {
            // An entry with no name is an OpenGL ES requirement. FLAG_REQUIRED set marks the
            // feature as required; clear marks it as optional.
            FeatureData(it.name ?: "OpenGL ES ${it.glEsVersion}", it.flags and FeatureInfo.FLAG_REQUIRED != 0)
        }

        // minSdkVersion exists on ApplicationInfo only from API 24, so minSdk is null below that.
        // A time of 0 counts as unknown. size adds the split APK lengths to the base APK and
        // formats them with grouping, e.g. 12345678 becomes "12,345,678 bytes" with the default
        // locale's separator.
        val general = GeneralData(
                name = appInfo?.let { appLabel(it) } ?: info.packageName,
                versionName = info.versionName,
                source = if (installed) pm.appSourceOf(info.packageName, appInfo) else null,
                minSdk = appInfo?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.N }?.minSdkVersion?.toString(),
                targetSdk = appInfo?.targetSdkVersion?.toString(),
                installTime = info.firstInstallTime.takeIf { installed && it > 0 },
                lastUpdateTime = info.lastUpdateTime.takeIf { installed && it > 0 },
                installLocation = info.installLocation.toString(),
                isSystemApp = appInfo != null && appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                uid = appInfo?.takeIf { installed }?.uid?.toString(),
                sharedUserId = info.sharedUserId,
                process = appInfo?.processName,
                // Another app's process id cannot be read from the package manager.
                processId = null,
                dataDir = appInfo?.takeIf { installed }?.dataDir,
                apkSize = apk.length(),
                size = "%,d bytes".format(apk.length() + appInfo?.splitSourceDirs.orEmpty().sumOf { File(it).length() }),
                // The data size of another app needs storage stats access, which is not asked for.
                dataSize = null,
                totalActivities = activities.size.toLong(),
                totalServices = services.size.toString(),
                totalPermissions = info.requestedPermissions?.size ?: 0
        )

        // certificateOf and resourcesOf both read the same apk file, and each opens and closes it
        // on its own.
        return AppDetailData(
                appInfo = AppInfo(info.packageName, apk.path, info.versionName,
                        PackageInfoCompat.getLongVersionCode(info).toInt()),
                generalData = general,
                certificateData = certificateOf(apk, info),
                resourceData = resourcesOf(apk),
                activities = activities,
                services = services,
                receivers = receivers,
                contentProviders = providers,
                features = features
        )
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse as an APK, and
     * getAppDetailData passes that on as null.
     */
    private fun archiveInfo(file: File): PackageInfo? {
        val info = pm.getPackageArchiveInfo(file.path, COMPONENT_FLAGS) ?: return null
        // Labels and icons of an archive are read from these paths.
        info.applicationInfo?.sourceDir = file.path
        info.applicationInfo?.publicSourceDir = file.path
        return info
    }

    /** Both forms, as a package may carry either (the certificate is read from the APK first anyway). */
    @Suppress("DEPRECATION")
    private fun signatureFlag(): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNATURES or PackageManager.GET_SIGNING_CERTIFICATES
            else PackageManager.GET_SIGNATURES

    /**
     * Label loading can fail on a broken archive; null lets the caller fall back to the package
     * name.
     */
    private fun appLabel(appInfo: ApplicationInfo): String? =
            try {
                pm.getApplicationLabel(appInfo).toString()
            } catch (e: Exception) {
                null
            }

    /** The component's own label, or null when it declares none. */
    private fun ownLabel(component: ComponentInfo): String? {
        // Without this check loadLabel would fall back to the application's label, so every
        // activity would seem to have a label of its own.
        if (component.labelRes == 0 && component.nonLocalizedLabel == null) return null
        return try {
            component.loadLabel(pm).toString()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * ActivityInfo numbers these 0 to 4 in the order listed, and any other value is shown as its
     * number.
     */
    private fun launchModeText(launchMode: Int): String = when (launchMode) {
        ActivityInfo.LAUNCH_MULTIPLE -> "standard"
        ActivityInfo.LAUNCH_SINGLE_TOP -> "singleTop"
        ActivityInfo.LAUNCH_SINGLE_TASK -> "singleTask"
        ActivityInfo.LAUNCH_SINGLE_INSTANCE -> "singleInstance"
        LAUNCH_SINGLE_INSTANCE_PER_TASK -> "singleInstancePerTask"
        else -> launchMode.toString()
    }

    // ---- certificate ----

    private fun certificateOf(apk: File, info: PackageInfo): CertificateData? {
        // APK blocks are tried first and PackageInfo second; with neither there is no certificate
        // data.
        val encoded = signerFromApk(apk) ?: signerFromPackage(info) ?: return null
        val cert = try {
            // Any parse failure, including a blob that is not X.509, gives null instead of partial
            // data.
            CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(encoded)) as X509Certificate
        } catch (e: Exception) {
            return null
        }
        val subject = cert.subjectX500Principal.name
        // owner prefers CN, then O, so "CN=Build,O=Example" gives "Build". The serial is
        // lower-case hex without leading zeros, and the signature is unbroken upper-case hex. Both
        // fingerprints are colon-separated upper-case pairs such as "AB:01:…".
        return CertificateData(
                subject = subject,
                owner = nameField(subject, "CN") ?: nameField(subject, "O"),
                issuer = cert.issuerX500Principal.name,
                serial = cert.serialNumber.toString(16),
                version = cert.version,
                algorithm = cert.sigAlgName,
                publicKey = publicKeyText(cert),
                signature = hex(cert.signature, ""),
                fingerprint = hex(MessageDigest.getInstance("SHA-1").digest(cert.encoded), ":"),
                md5 = hex(MessageDigest.getInstance("MD5").digest(cert.encoded), ":"),
                notBefore = cert.notBefore,
                notAfter = cert.notAfter
        )
    }

    /** The first signer's certificate in the APK (JAR signature, then APK signature scheme v2). */
    private fun signerFromApk(apk: File): ByteArray? {
        // A missing file skips apk-parser entirely.
        if (!apk.isFile) return null
        return try {
            ApkFile(apk).use { file ->
                file.apkSingers.flatMap { it.certificateMetas }.firstOrNull()?.data
                        ?: file.apkV2Singers.flatMap { it.certificateMetas }.firstOrNull()?.data
            }
        } catch (e: Exception) {
            // Parser errors on a damaged APK fall back to the PackageInfo signers.
            null
        }
    }

    @Suppress("DEPRECATION")
    private fun signerFromPackage(info: PackageInfo): ByteArray? {
        // On API 28 and later signingInfo gives the current signers. If it is null, or the device
        // is older, the legacy signatures array is used, and only the first signer is kept.
        val signers = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.signingInfo?.apkContentsSigners else null)
                ?: info.signatures
        return signers?.firstOrNull()?.toByteArray()
    }

    /** The value of one attribute of an RFC 2253 name, e.g. CN of "CN=Someone,O=Org". */
    private fun nameField(name: String, key: String): String? =
            name.split(Regex("(?<!\\\\),"))
                    .map { it.trim() }
                    .firstOrNull { it.startsWith("$key=", ignoreCase = true) }
                    ?.substringAfter('=')

    private fun publicKeyText(cert: X509Certificate): String {
        val key = cert.publicKey
        // Key size comes from the RSA modulus, the EC curve order or the DSA prime p, so a
        // 2048-bit RSA key gives "RSA 2048 bit". Other key types, and DSA without parameters, show
        // the algorithm name alone.
        val bits = when (key) {
            is RSAPublicKey -> key.modulus.bitLength()
            is ECPublicKey -> key.params.order.bitLength()
            is DSAPublicKey -> key.params?.p?.bitLength() ?: 0
            else -> 0
        }
        return if (bits > 0) "${key.algorithm} $bits bit" else key.algorithm
    }

    /**
     * %02X keeps every byte at two digits and treats it as unsigned: byte -1 prints "FF" and byte
     * 10 prints "0A".
     */
    private fun hex(bytes: ByteArray, separator: String): String =
            bytes.joinToString(separator) { "%02X".format(it) }

    // ---- resources ----

    private fun resourcesOf(apk: File): ResourceData? {
        if (!apk.isFile) return null
        // A missing resources.arsc (getFileData returns null) and a table that fails to parse both
        // end in null, so the page gets no resource data rather than zeros.
        val counts = try {
            ApkFile(apk).use { file -> file.getFileData("resources.arsc")?.let { countByType(it) } }
        } catch (e: Exception) {
            null
        } ?: return null
        // A type the app does not define counts as 0.
        fun count(type: String) = counts[type] ?: 0
        // numberCount reads the "integer" type. Audio is not a resource type, so it is counted
        // from the zip entries instead.
        return ResourceData(
                animationCount = count("anim"),
                animatorCount = count("animator"),
                arrayCount = count("array"),
                audioCount = audioFiles(apk),
                boolCount = count("bool"),
                colorCount = count("color"),
                drawableCount = count("drawable"),
                fontCount = count("font"),
                idCount = count("id"),
                interpolatorCount = count("interpolator"),
                layoutCount = count("layout"),
                menuCount = count("menu"),
                mipmapCount = count("mipmap"),
                numberCount = count("integer"),
                rawCount = count("raw"),
                stringCount = count("string"),
                xmlCount = count("xml")
        )
    }

    /** Number of resources of each type name in the app's own package (0x7f) of the resource table. */
    private fun countByType(arsc: ByteArray): Map<String, Int> {
        val parser = ResourceTableParser(ByteBuffer.wrap(arsc))
        parser.parse()
        // 0x7f is the package id of the app's own resources in the table. Framework and other
        // packages in the table are not counted, and a table without 0x7f gives an empty map, so
        // every count is 0.
        val pkg = parser.resourceTable.getPackage(APP_PACKAGE_ID) ?: return emptyMap()
        // Keys are type names, and each value counts the entry indexes of the type spec. For
        // example, three entries where entry 1 exists only in one language configuration still
        // count 3. An entry whose offset is NO_ENTRY in every configuration, or lies past every
        // offsets array, is not counted.
        return pkg.typeSpecMap.values.associate { spec ->
            val types = pkg.getTypes(spec.id).orEmpty()
            // An entry counts when at least one configuration defines it.
            spec.name to spec.entryFlags.indices.count { i ->
                types.any { type -> i < type.offsets.size && type.offsets[i] != NO_ENTRY }
            }
        }
    }

    /** The files under res/raw* with an audio extension, each name counted once. */
    private fun audioFiles(apk: File): Int =
            try {
                // The prefix also matches qualified folders, so res/raw/click.ogg and
                // res/raw-v21/click.ogg share the file name and distinct counts them once. A name
                // without a dot compares whole and matches no extension.
                ZipFile(apk).use { zip ->
                    zip.entries().asSequence()
                            .map { it.name }
                            .filter { it.startsWith("res/raw") && it.substringAfterLast('.').lowercase() in AUDIO_EXTENSIONS }
                            .map { it.substringAfterLast('/') }
                            .distinct()
                            .count()
                }
            } catch (e: Exception) {
                // Any zip read error counts as no audio files.
                0
            }

    private companion object {
        /**
         * GET_CONFIGURATIONS fills reqFeatures, GET_PERMISSIONS fills requestedPermissions, and
         * the four component flags fill the component arrays.
         */
        const val COMPONENT_FLAGS = PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or
                PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS or
                PackageManager.GET_CONFIGURATIONS or PackageManager.GET_PERMISSIONS
        // ActivityInfo.LAUNCH_SINGLE_INSTANCE_PER_TASK (API 31)
        const val LAUNCH_SINGLE_INSTANCE_PER_TASK = 4
        const val APP_PACKAGE_ID: Short = 0x7f
        /**
         * A type's offset equal to this marks an entry that the configuration leaves undefined. It
         * is a Long to match the offsets it is compared with.
         */
        const val NO_ENTRY = 0xFFFFFFFFL
        /**
         * Compared with the lower-cased text after the last dot of each entry name.
         */
        val AUDIO_EXTENSIONS = setOf("mp3", "ogg", "wav", "m4a", "aac", "flac", "mid", "midi", "amr", "opus", "3gp")
    }
}
