package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.tallazo.apkanalyzer.bc.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

// Copies one queued APK per run and reposts itself until all have been copied
class ApkExtractRunnable implements Runnable {
    List nameSaves;
    Handler handler;
    ExtractDialog dialog;
    ApkAdapter adapter;
    /** Copies of this batch that failed; the message at the end counts only the others. */
    int failedCount;

    /**
     * targetFiles must hold the destination at the same index as each queued source. extractIndex
     * counts the copies already attempted.
     */
    @Override
    public void run() {

        // All files have been copied
        if (adapter.extractIndex == nameSaves.size()) {

            String text = "Extracted " + (nameSaves.size() - failedCount) + " " + adapter.context.getResources().getString(R.string.extracted_apps_suffix);
            adapter.extracting = false;
            adapter.extractIndex = 0;
            // Drops any post of this runnable that is still pending, so the finish step runs once.
            handler.removeCallbacks(this);
            Toast.makeText(adapter.context, text, Toast.LENGTH_SHORT).show();
            // Must run before selectedPositions is cleared below, because it needs the positions
            // to uncheck the models.
            for (int i = 0; i < adapter.selectedPositions.size(); i++) {
                adapter.appModels.get(adapter.selectedPositions.get(i)).setChecked(false);
                Log.d("updatedlist.setselected", " " + adapter.appModels.get(adapter.selectedPositions.get(i)).getAppName());
            }
            adapter.nameSaves.clear();
            adapter.targetFiles.clear();
            adapter.selectedPositions.clear();
            adapter.snackBar.showMessage(text);
            dialog.setProgressVisible(false);

        } else {


            // Copies one file per run, so the handler can process other messages between
            // files. try-with-resources closes both streams, also when a read or write fails.
            try (InputStream inputStream = new FileInputStream(((NameSaveModel)nameSaves.get(adapter.extractIndex)).getSource());
                 OutputStream outputStream = new FileOutputStream( adapter.targetFiles.get(adapter.extractIndex))) {
                byte[] buffer = new byte[9192];
                int length;

                // read returns -1 at end of stream, which ends the loop.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                failedCount++;
            } catch (IOException e) {
                e.printStackTrace();
                failedCount++;
            }

            // Advances even after an exception, so one failed copy never stalls the rest of the
            // queue.
            adapter.extractIndex++;
            handler.post(this);
        }

    }
}
