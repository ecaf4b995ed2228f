/*
 * Tests the analysis loaders against a real APK built before each test: it declares a CAMERA
 * permission and a .Main activity, and holds strings in two configurations, two colors and a
 * layout. The manifest loader is checked for decoded XML. The detail loader receives the APK
 * through a content Uri registered on the shadow content resolver, and its result is fetched from
 * AppDetailDataExchange by the key it returns. Unreadable input is expected to give a null key.
 */
package com.tallazo.apkanalyzer.bc.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.business.analysis.task.AndroidManifestLoader;
import com.tallazo.apkanalyzer.bc.business.analysis.task.AppDetailLoader;
import com.tallazo.apkanalyzer.bc.model.detail.AppDetailData;
import com.tallazo.apkanalyzer.bc.model.detail.CertificateData;
import com.tallazo.apkanalyzer.bc.model.detail.ResourceData;
import com.tallazo.apkanalyzer.bc.util.AppDetailDataExchange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The data of an APK file made by aapt and signed by jarsigner, read as the detail pages and the manifest screen read it. */
@RunWith(RobolectricTestRunner.class)
public class ApkFileAnalysisTest {
    private static final String PKG = "com.example.sample";
    private Application app;
    private File apk;

    /**
     * Rebuilds the APK in the app's external files dir before each test, so every test starts from
     * the same fresh file.
     */
    @Before
    public void buildApk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Map<String, String> res = new LinkedHashMap<>();
        res.put("values/strings.xml", "<resources><string name=\"app_name\">Sample</string>"
                + "<string name=\"hello\">Hello</string><string name=\"bye\">Bye</string></resources>");
        // A translation defines an entry again in another configuration: still one string.
        res.put("values-fr/strings.xml", "<resources><string name=\"hello\">Bonjour</string></resources>");
        res.put("values/colors.xml", "<resources><color name=\"red\">#f00</color><color name=\"blue\">#00f</color></resources>");
        res.put("layout/main.xml", "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " android:layout_width=\"match_parent\" android:layout_height=\"match_parent\"/>");
        apk = TestApks.build(app.getExternalFilesDir(null), PKG,
                "<uses-permission android:name=\"android.permission.CAMERA\"/>"
                        + "<application android:label=\"@string/app_name\">"
                        + "<activity android:name=\".Main\" android:exported=\"true\"/></application>", res);
    }

    @Test
    public void manifestDecodesToXml() {
        // loadInBackground is called directly on the test thread, with no loader manager involved.
        String xml = new AndroidManifestLoader(app, PKG, apk.getPath()).loadInBackground();
        // Accepts output with or without an XML declaration.
        assertTrue(xml, xml.startsWith("<?xml") || xml.startsWith("<manifest"));
        assertTrue(xml, xml.contains("package=\"" + PKG + "\""));
        assertTrue(xml, xml.contains("android.permission.CAMERA"));
        assertTrue(xml, xml.contains(".Main"));
    }

    /** The file picker hands over a content Uri; the APK behind it is copied and analysed. */
    @Test
    public void pickedApkGivesCertificateResourcesAndComponents() throws Exception {
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        // Serves the APK bytes for the fake document Uri, as a picker's provider would. No file
        // path exists behind this Uri, only the stream.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(apk));

        // A null package name sends the loader down the Uri route. The loader returns a key, and
        // the data itself is held by the exchange.
        String key = new AppDetailLoader(app, null, picked).loadInBackground();
        AppDetailData data = AppDetailDataExchange.INSTANCE.get(key);

        assertEquals(PKG, data.getAppInfo().getPackageName());
        assertEquals(7, data.getAppInfo().getVersionCode());
        CertificateData cert = data.getCertificateData();
        // keytool's dname "CN=Test Signer, O=Example" comes back without the space after the
        // comma. The key is self-signed, so issuer equals subject.
        assertEquals("CN=Test Signer,O=Example", cert.getSubject());
        assertEquals(cert.getSubject(), cert.getIssuer());
        assertEquals("Test Signer", cert.getOwner());
        Date now = new Date();
        assertTrue(cert.getNotBefore().before(now));
        // keytool was given a validity of 3650 days, so a 3000-day bound leaves ample margin.
        assertTrue(cert.getNotAfter().after(new Date(now.getTime() + 3000L * 24 * 3600 * 1000)));
        ResourceData resources = data.getResourceData();
        // app_name, hello and bye give 3. The French hello does not add a fourth.
        assertEquals(3, resources.getStringCount());
        assertEquals(2, resources.getColorCount());
        assertEquals(1, resources.getLayoutCount());
        assertEquals(0, resources.getDrawableCount());
        // Removing the package from the name leaves .Main whether the name is reported fully
        // qualified or short.
        assertEquals(".Main", data.getActivities().get(0).getName().replace(PKG, ""));
        // The label @string/app_name resolves to Sample.
        assertEquals("Sample", data.getGeneralData().getName());
    }

    @Test
    public void unreadableFileGivesNoDetail() throws Exception {
        File junk = new File(app.getExternalFilesDir(null), "junk.apk");
        java.nio.file.Files.write(junk.toPath(), new byte[]{1, 2, 3});
        // Three bytes are not a readable APK, so the Uri route yields null. A package name that is
        // not installed, with no Uri, also yields null.
        assertNull(new AppDetailLoader(app, null, Uri.fromFile(junk)).loadInBackground());
        assertNull(new AppDetailLoader(app, "not.installed", null).loadInBackground());
    }
}
