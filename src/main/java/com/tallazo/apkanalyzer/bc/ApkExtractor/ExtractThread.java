/*
 * The constructor only stores its arguments, and all the work happens in run. run streams the
 * bytes, turns the outcome into one message string and hands that string to the main looper.
 * destinationPath only appears in the success message; the file that is opened and written is
 * destinationFile.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one APK to its destination off the main thread, then reports the result on the main
 * thread: in a snackbar on anchorView when the context is an Activity, otherwise in a toast.
 */
public class ExtractThread extends Thread {
    private Context context;
    private File sourceFile;
    private File destinationFile;
    private String destinationPath;
    /**
     * May be null, and then a toast is shown even when the context is an Activity.
     */
    private View anchorView;

    /**
     * extractMode is the adapter's extract mode; every mode copies the same way.
     */
    public ExtractThread(Context context, File sourceFile, File destinationFile, String destinationPath, int extractMode, View anchorView) {
        this.context = context;
        this.sourceFile = sourceFile;
        this.destinationFile = destinationFile;
        this.destinationPath = destinationPath;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        String message;
        // try-with-resources closes both streams. FileOutputStream replaces a file of the same name.
        try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(destinationFile)) {
            // With this 8192-byte buffer, a 20,000-byte APK is typically copied as reads of 8192,
            // 8192 and 3616 bytes; read then returns -1 and the loop ends.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            // Reached only when every read and write succeeded.
            message = "Extracted to " + destinationPath;
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure while opening, reading, writing or closing lands here, and a partly
            // written destination file is left as it is.
            message = "Could not extract " + sourceFile.getName();
        }

        // A final copy is needed because the anonymous Runnable can only capture effectively final
        // locals, and message is assigned on two paths.
        final String text = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A snackbar needs an Activity and a view to attach to, so a non-Activity context
                // or a null anchor falls back to a long toast.
                if (context instanceof Activity && anchorView != null) {
                    new CustomSnackBar(context, anchorView).showMessage(text);
                } else {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
