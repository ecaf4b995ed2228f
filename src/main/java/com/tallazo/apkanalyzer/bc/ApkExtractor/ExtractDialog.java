/*
 * Shows and hides a modal progress dialog. setProgressVisible(true) builds a non-cancelable
 * AlertDialog around the progress layout, with its text tinted in the colour given to the
 * constructor. setProgressVisible(false) dismisses the dialog built by the latest true call.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallazo.apkanalyzer.bc.R;

public class ExtractDialog {
    private Context context;
    /**
     * Set only by a true call. A false call made before any true call throws NullPointerException.
     * A second true call replaces this reference, so the earlier dialog can no longer be dismissed
     * from here.
     */
    AlertDialog dialog;
    private int textColor;

    public ExtractDialog(Context context, int textColor) {
        this.context = context;
        this.textColor = textColor;
    }

    public void setProgressVisible(boolean value) {
        if (value) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.progress, null, false);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            TextView progressText = view.findViewById(R.id.tvAlertDialog);
            progressText.setTextColor(textColor);

            dialog.setView(view);
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
