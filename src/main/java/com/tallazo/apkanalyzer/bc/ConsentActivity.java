/*
 * A full-screen consent screen whose accept button saves the ad preferences and restarts the app
 * at SplashActivity. onCreate sets eu_consent_Helper.canShowOpenAd to true before any tap, which
 * lets AppOpenManager show an open ad.
 */
package com.tallazo.apkanalyzer.bc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.appizona.yehiahd.fastsave.FastSave;

public class ConsentActivity extends Activity {

    Button acceptButton;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_consent);

        container = findViewById(R.id.container);

        acceptButton = findViewById(R.id.btn_accept);
        eu_consent_Helper.canShowOpenAd = true;
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting saves REMOVE_ADS and SHOW_NON_PERSONALIZE_ADS as false and marks
                // consent as given.
                FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);

                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                Intent intent = new Intent(ConsentActivity.this, SplashActivity.class);
                // Together these flags make SplashActivity the root of a new, cleared task, so
                // this screen is not left on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
