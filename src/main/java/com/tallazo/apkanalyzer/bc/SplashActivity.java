/*
 * Has no layout of its own: onCreate starts StartActivity with an explicit intent and finishes at
 * once, so the plain platform Activity base is enough.
 */
package com.tallazo.apkanalyzer.bc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallazo.apkanalyzer.bc.ui.activity.StartActivity;

/**
 * The launcher: opens the hub and finishes, so Back on the hub does not return here.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
