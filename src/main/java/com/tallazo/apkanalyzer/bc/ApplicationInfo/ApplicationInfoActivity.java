/*
 * Builds a fixed list of thirteen text rows once in onCreate and shows them with the platform's
 * one-line list item; nothing updates them afterwards. Three rows read static AppsAdapter fields
 * instead of extras, so they show whatever app AppsAdapter last stored there.
 */
package com.tallazo.apkanalyzer.bc.ApplicationInfo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.util.InstallLocationHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Shows one app's details as "label: value" rows. The values come from the extras AppsAdapter
 * puts on the intent, and version code, min SDK and target SDK from the AppsAdapter fields it
 * sets for the tapped app just before. The "system", "debugged" and "path" extras are not shown:
 * AppsAdapter always sends 1, this app's own debugger state and the data directory again.
 */
public class ApplicationInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // A missing extra shows up as "null" in the row text, because string concatenation prints
        // null that way.
        String appName = intent.getStringExtra("app_name");
        setTitle(appName);
        // Both date rows use the device locale's default date and time style.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();

        List<String> rows = new ArrayList<>();
        rows.add("App name: " + appName);
        rows.add("Package: " + intent.getStringExtra("package"));
        rows.add("Version name: " + intent.getStringExtra("v_name"));
        rows.add("Version code: " + AppsAdapter.versionCode);
        rows.add("Min SDK: " + AppsAdapter.minSdkVersion);
        rows.add("Target SDK: " + AppsAdapter.targetSdkVersion);
        // A missing date extra defaults to 0, which formats as the Unix epoch rather than as an
        // empty value.
        rows.add("Installed: " + dateFormat.format(new Date(intent.getLongExtra("i_date", 0))));
        rows.add("Updated: " + dateFormat.format(new Date(intent.getLongExtra("u_date", 0))));
        // The int extra is converted to its decimal string because getLocationLabel takes a
        // String. A missing extra counts as INSTALL_LOCATION_AUTO.
        rows.add("Install location: " + InstallLocationHelper.getLocationLabel(String.valueOf(intent.getIntExtra("i_location", PackageInfo.INSTALL_LOCATION_AUTO))));
        rows.add("UID: " + intent.getIntExtra("uid", 0));
        int[] gids = intent.getIntArrayExtra("gid");
        // A null array and an empty array both print "None"; otherwise Arrays.toString gives text
        // such as "[10, 20]".
        rows.add("GIDs: " + (gids == null || gids.length == 0 ? "None" : Arrays.toString(gids)));
        rows.add("Process: " + intent.getStringExtra("p_name"));
        rows.add("Data directory: " + intent.getStringExtra("dir"));

        ListView listView = findViewById(R.id.appInfoList);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen the same way Back does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
