/*
 * Inflates the container layout, sets the title and adds a SettingsFragment into
 * settings_container on first creation. Back behaves as it does by default.
 */
package com.tallazo.apkanalyzer.bc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tallazo.apkanalyzer.bc.ui.fragment.SettingsFragment;

/**
 * Opened by the hub's settings icon: hosts the same SettingsFragment as the drawer's Settings page.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings_container must be part of this layout before the fragment transaction below
        // runs.
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings_title);
        // Only on first creation; after recreation the FragmentManager restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }
}
