/*
 * Shows a long snackbar whose own text is empty and whose content comes from a custom message
 * layout with its extract button hidden.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.tallazo.apkanalyzer.bc.R;

public class CustomSnackBar {
    private Context context;
    private View anchorView;

    public CustomSnackBar(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public void showMessage(String message) {
        Snackbar snackbar = Snackbar.make(anchorView, "", Snackbar.LENGTH_LONG);

        // The cast requires context to be an Activity.
        View custom_layout = ((Activity)context).getLayoutInflater().inflate(R.layout.snackbar_message, null);
        // A transparent background lets the custom layout's own look show.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView messageTxt=custom_layout.findViewById(R.id.tv_snackbar_message);
        messageTxt.setText(message);
        Button extractButton = custom_layout.findViewById(R.id.btn_snackbar_extract);
        extractButton.setVisibility(View.GONE);
        // Index 0 places the custom view before the snackbar's built-in children.
        snackbarLayout.addView(custom_layout, 0);
        snackbar.show();
    }
}
