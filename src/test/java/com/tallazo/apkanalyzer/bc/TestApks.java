/*
 * Builds signed APK files from inline XML by running external tools, and registers them with
 * Robolectric's package manager. build writes a source tree of a manifest plus res files next to
 * the output, packages it with aapt against the system framework resources, creates a keystore
 * once per directory, and signs with jarsigner. install then reads the archive back and installs a
 * PackageInfo pointing at that file. Callers build first, then install with the returned file.
 */
package com.tallazo.apkanalyzer.bc;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Makes real APK files for the tests: aapt packages a manifest (and resources), keytool makes a key and
 * jarsigner signs the result.
 */
public final class TestApks {
    /**
     * Distinguished name of the generated key, so the signed certificate's subject and issuer
     * carry it.
     */
    public static final String SIGNER = "CN=Test Signer, O=Example";

    private TestApks() {
    }

    /**
     * Builds dir/packageName.apk from the given &lt;manifest&gt; inner XML and res/ files (path → content),
     * signed by {@link #SIGNER}.
     */
    public static File build(File dir, String packageName, String manifestInner, Map<String, String> resFiles)
            throws IOException, InterruptedException {
        File work = new File(dir, packageName + "-src");
        File res = new File(work, "res");
        Files.createDirectories(res.toPath());
        // versionCode 7 and versionName 1.7 are fixed for every APK built here, and tests read
        // them back as those values.
        write(new File(work, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" android:versionCode=\"7\" android:versionName=\"1.7\">"
                + manifestInner + "</manifest>");
        // Keys are paths under res/, for example values/strings.xml. write creates any missing
        // folder such as values/.
        for (Map.Entry<String, String> file : resFiles.entrySet()) {
            write(new File(res, file.getKey()), file.getValue());
        }
        File apk = new File(dir, packageName + ".apk");
        // -f overwrites an existing APK of the same name. -I links against the framework resources
        // so android: attributes resolve.
        run("aapt", "package", "-f", "-M", new File(work, "AndroidManifest.xml").getPath(), "-S", res.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath());
        File keystore = new File(dir, "test.keystore");
        // The keystore is shared by every APK built in dir and is made only on first use, so all
        // of those APKs carry the same signer.
        if (!keystore.exists()) {
            run(jdkTool("keytool"), "-genkeypair", "-keystore", keystore.getPath(), "-storepass", "password",
                    "-keypass", "password", "-alias", "test", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", SIGNER);
        }
        // Signs the aapt output in place with the alias test.
        run(jdkTool("jarsigner"), "-keystore", keystore.getPath(), "-storepass", "password", apk.getPath(), "test");
        return apk;
    }

    /** Installs the package through the shadow package manager, its APK file as its source. */
    public static PackageInfo install(String packageName, String label, File apk) {
        // Reads manifest data back from the archive. If parsing yields null, a bare PackageInfo
        // holding only the name is used.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null) {
            info = new PackageInfo();
            info.packageName = packageName;
        }
        // The label sets both name and nonLocalizedLabel. Both source dirs point at the APK, so
        // anything reading the installed package's files reads this one.
        ApplicationInfo app = info.applicationInfo != null ? info.applicationInfo : new ApplicationInfo();
        app.packageName = packageName;
        app.name = label;
        app.nonLocalizedLabel = label;
        app.sourceDir = apk.getPath();
        app.publicSourceDir = apk.getPath();
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Uses the keytool or jarsigner of the running JDK, not whatever is on PATH.
     */
    private static String jdkTool(String name) {
        return new File(System.getProperty("java.home"), "bin/" + name).getPath();
    }

    private static void write(File file, String text) throws IOException {
        Files.createDirectories(file.getParentFile().toPath());
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Error output is merged into stdout and read in full before waitFor, so the process cannot
     * stall on a full pipe. A non-zero exit throws with the combined output and the command line.
     */
    private static void run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed:\n" + output);
        }
    }
}
