/*
 * Scans external storage in the background for files ending in ".apk" and returns one AllAPK per
 * file with its name, paths, icon, date and size. The loader starts only when content has changed.
 * The constructor marks a change, so the first start forces a load. Each load rebuilds the list
 * from scratch.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class AsyncTaskLoaderAPK extends AsyncTaskLoader<ArrayList<AllAPK>> {
    ArrayList<AllAPK> apkList=new ArrayList<>();
    Context context;

    public AsyncTaskLoaderAPK(Context context) {

        super(context);
        this.context=context;
        // Records a pending change before the loader has started, so the first onStartLoading
        // finds takeContentChanged true.
        onContentChanged();

    }


    @NonNull
    private static Bitmap drawableToBitmap(@NonNull Drawable drawable)
    {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void deliverResult(ArrayList<AllAPK> data) {
        super.deliverResult(data);

        Log.d("checkSize", "" + data.size());

    }


    public void loadApks(){
         // A new list for each load, so repeated loads never accumulate entries.
         apkList=new ArrayList<>();



        // The suffix filter matches file names case-sensitively, so "X.APK" is skipped.
        // TrueFileFilter for directories makes the walk descend into every subfolder.
        final Iterator<File> iterator = FileUtils.iterateFiles(Environment.getExternalStorageDirectory(), FileFilterUtils.suffixFileFilter(".apk"), TrueFileFilter.INSTANCE);
        while (iterator.hasNext()) {
            final File file = iterator.next();
            if (file != null) {
                AllAPK allAPK=new AllAPK();
                allAPK.setName(file.getName());
                Log.e("apk",""+file.getName());
                allAPK.setPath(file.getAbsolutePath());

                allAPK.setAbsolutePath(file.getAbsolutePath());
                // "mypref"/"path" is left alone: it holds the SD card root HomeActivity saved,
                // where showApk's move writes and SDCard_APK lists.
                File file1 = new File(file.getAbsolutePath());
                Uri fileUri = Uri.parse(file1.toString());
                Log.e("apkPath",""+file.getAbsolutePath());
                Log.e("apkPathURI",""+fileUri);
                String apkFilePath = new File(file.getAbsolutePath()).getPath();

                if (apkFilePath.endsWith(".apk")) {
                    PackageInfo packageInfo = context.getPackageManager()
                            .getPackageArchiveInfo(apkFilePath,
                                    PackageManager.GET_ACTIVITIES);

                    if (packageInfo != null) {
                        final ApplicationInfo info = packageInfo.applicationInfo;
                        // Pointing both source paths at the archive lets loadIcon read the icon
                        // from the file rather than from an installed package.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                            info.sourceDir = apkFilePath;
                            info.publicSourceDir = apkFilePath;
                        }

                        Drawable icon = info.loadIcon(context.getPackageManager());


                        if(icon==null){
                            Bitmap bitmap=drawableToBitmap(context.getApplicationInfo().loadIcon(context.getPackageManager()));
                        }

                        else {
                            // An icon is stored only when loadIcon returns one, so AllAPK's icon
                            // can be null.
                            allAPK.setIcon(icon);
                        }
                    }


                }
                Log.e("apkPath",""+file.getAbsolutePath());

                final Date lastModifiedDate = new Date(file.lastModified());
                // The date is formatted in the device's default locale and date style.
                final String formattedDate = DateFormat.getDateInstance().format(lastModifiedDate);
                final long fileSize = file.length();
                allAPK.setDate(formattedDate);
                // Stores the raw byte count, for example "2048", unformatted.
                allAPK.setSize(String.valueOf(fileSize));

                apkList.add(allAPK);
                Log.d("apksize",""+file.length());

            }

        }
        Log.d("apksize",""+apkList.size());
    }

    @Override
    public ArrayList<AllAPK> loadInBackground() {

        File file=new File("/storage/emulated/0");
        loadApks();
        return apkList;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Stops any pending start when the loader is reset.
        onStopLoading();
    }

    @Override
    protected void onStartLoading() {
        // Loads only when a change is pending, so a restart with no change triggers no new scan.
        if(takeContentChanged()){
            forceLoad();
        }
    }
}
