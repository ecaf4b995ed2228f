/*
 * A Robolectric test that installs two apps, one declaring a permission with a description, and
 * checks PermissionActivity's list. Each requested permission must appear with its description
 * when an installed app declares it. It must also show the count of installed apps that request
 * it. The rows helper binds every adapter position into a fresh holder, so rows that are not on
 * screen are read as well.
 */
package com.tallazo.apkanalyzer.bc.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.ui.activity.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** PermissionActivity lists the permissions the installed apps request, each with its description and app count. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    @Test
    public void listsTheRequestedPermissionsWithDescriptionAndAppCount() throws Exception {
        // Only BEAM is declared, so only BEAM has a description. GLOW is requested but declared by
        // no package, so its row goes straight from the name to "1 app".
        PermissionInfo beam = new PermissionInfo();
        beam.name = "org.example.permission.BEAM";
        beam.packageName = "org.example.beamer";
        beam.nonLocalizedDescription = "Sends beams to other apps";
        // The beamer requests both permissions and the receiver requests only BEAM. That gives
        // BEAM "2 apps" and GLOW "1 app", which also checks the singular and plural wording.
        install("org.example.beamer", new PermissionInfo[] {beam}, beam.name, "org.example.permission.GLOW");
        install("org.example.receiver", null, beam.name);

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Loading is asynchronous; the first laid-out child means the adapter has been filled.
        Screen.waitUntil(() -> list.getChildCount() > 0);

        List<String> texts = rows(list);
        // indexOfSubList requires these texts next to each other and in this order, which ties the
        // description and count to the right permission's row.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts,
                List.of("org.example.permission.BEAM", "Sends beams to other apps", "2 apps")) >= 0);
        assertTrue(texts.toString(), Collections.indexOfSubList(texts,
                List.of("org.example.permission.GLOW", "1 app")) >= 0);
        // Once the rows are shown, the loading bar must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingBar).getVisibility());
    }

    /** The texts of every row, on screen or not. */
    private static List<String> rows(RecyclerView list) {
        // The adapter's holder type is not known here, so the raw cast is needed, and the
        // class-level unchecked suppression covers it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder instead of reading the RecyclerView's
            // children, which are only the rows laid out on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.addAll(Screen.texts(row.itemView));
        }
        return texts;
    }

    /**
     * declared may be null for an app that defines no permissions; requested becomes the package's
     * requestedPermissions array.
     */
    private static void install(String packageName, PermissionInfo[] declared, String... requested) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.permissions = declared;
        info.requestedPermissions = requested;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
