/*
 * Backs a list of files with one row per file, showing each file's name, its size in readable
 * units and, for files ending in .apk, the icon read from the archive itself. getView inflates or
 * reuses a row and caches its child views in a ViewHolder. It also sets up delete and share
 * buttons, which find their file by the row's position. Delete hands the file's absolute path to
 * the OnClickDelete listener. Share rebuilds a path under the folder saved in shared preferences
 * and opens a chooser. Every position gets its own view type, so a row view is only reused for the
 * same position.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.tallazo.apkanalyzer.bc.R;

import java.io.File;
import java.util.ArrayList;

public class SDCard_APK_Adapter extends ArrayAdapter<File> {
    Context context;
    ArrayList<File> files;
    OnClickDelete onClickDelete;
    /**
     * Reassigned on every getView call, so it points at the most recently bound row; the click
     * handlers read their position from the clicked view's tag, not from this field.
     */
    ViewHolder holder;
    ArrayList<String>arrayList=new ArrayList<>();
    ArrayList<String>arrayList1=new ArrayList<>();
    ArrayList<String>arrayList2=new ArrayList<>();
    ArrayList<String>Id=new ArrayList<>();

    public SDCard_APK_Adapter(Context context, ArrayList<File> files, OnClickDelete deleteListener)
    {
        // The same layout id that getView inflates; files becomes the adapter's backing list, so
        // the row count follows its size.
        super(context, R.layout.item_sd_card_apk, files);
        this.context = context;
        this.files = files;
        this.onClickDelete = deleteListener;

    }

    /**
     * Picks the largest unit the size reaches and divides with integer arithmetic, so the result
     * is truncated: 1536 gives "1 KB" and 5,242,880 gives "5 MB".
     */
    private String formatSize(long size) {
        if(size >= 0 && size < 1024) {
            return size + " B";
        }else if (size >= 1024 && size < 1024 * 1024) {
            return (size / 1024)+" KB";
        }else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            return (size / (1024 * 1024)) + " MB";
        }else if (size >= 1024 * 1024 * 1024 && size < 1024 * 1024 * 1024 * 1024L) {
            return (size / (1024 * 1024 * 1024)) + " GB";
        }else if(size >= 1024 * 1024 * 1024 * 1024L){
            return (size / (1024 * 1024 * 1024 * 1024L)) + " TB";
        }else {
            // Only negative sizes reach this branch, since every non-negative long falls in one of
            // the ranges above.
            return size + " Bytes";
        }
    }
    @NonNull
    private static Bitmap drawableToBitmap (@NonNull Drawable drawable)
    {

        Bitmap bitmap;

        // The bitmap takes the drawable's intrinsic size, and setBounds then stretches the
        // drawable over the whole canvas before it is drawn.
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    // for share
    public void shareFile (int position, String fileName)
    {
        // The shared file is not taken from the row's File: it must sit in an "Apk Extractor"
        // folder under the string saved as "path" in "mypref".
        SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String sdCardPath = sharedPreferences.getString("path", "");
        final String filePath = sdCardPath + "/Apk Extractor/" + fileName;
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        // A content Uri of the app's FileProvider, as showApk shares.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName(), new File(filePath)));
        Intent chooser =Intent.createChooser(shareIntent,"Open With");
        // NEW_TASK lets the chooser start even when the adapter's context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the list only hands back a convertView that was
        // built for this same position.
        return position;
    }
    @Override
    @RequiresApi
    public @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent)
    {



        if (convertView == null)
        {

            // A new row: views are looked up once and kept in the ViewHolder stored as the row's
            // tag.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sd_card_apk, parent, false);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.tv_sd_apk_name);
            holder.deleteButton = convertView.findViewById(R.id.btn_delete_sd_apk);
            holder.itemLayout = convertView.findViewById(R.id.rl_sd_apk_item);
            holder.shareButton = convertView.findViewById(R.id.btn_share_sd_apk);
            holder.moveButton = convertView.findViewById(R.id.btn_move_apk);
            holder.appIcon = convertView.findViewById(R.id.iv_sd_apk_icon);
            holder.sizeText = convertView.findViewById(R.id.tv_sd_apk_size);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listeners are set on every row, fresh or recycled. The position goes into the tag
        // so the click handler looks up the row when it is clicked.
        holder.deleteButton.setTag(position);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int)view.getTag();
                // The tag holds the position from the last binding, so the listener reports that
                // row's file path.
                onClickDelete.onDeleteClick(files.get(tag).getAbsolutePath());
            }
        });

        holder.itemLayout.setTag(position);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int)view.getTag();
            }
        });

        holder.shareButton.setTag(position);

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi
            @Override
            public void onClick(View view) {
                int tag = (int)view.getTag();
                // Uses the position captured when this row was bound, and passes only the file
                // name on to shareFile.
                String fileName = files.get(position).getName();
                shareFile(position,fileName);
            }
        });

        File apkFile = new File(files.get(position).getAbsolutePath());
        Log.d("f1",""+apkFile);
        int file_size = Integer.parseInt(String.valueOf(apkFile.length()/1024));
        // Full length in bytes, formatted by formatSize; a file that cannot be read reports 0 and
        // shows "0 B".
        long  newSize = apkFile.length();
        Log.d("filesize",""+formatSize(newSize));
        holder.sizeText.setText(formatSize(newSize));
        holder.nameText.setText(files.get(position).getName());
        String filePath = apkFile.getPath();
        if (filePath.endsWith(".apk")) {
            // Parses the APK without installing it; the result is null when the archive cannot be
            // read, and the row's icon is then left as it was.
            PackageInfo packageInfo =context.getApplicationContext().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                final ApplicationInfo appInfo = packageInfo.applicationInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Points the ApplicationInfo at the archive so loadIcon can read the icon from
                    // the uninstalled APK's resources.
                    appInfo.sourceDir = filePath;
                    appInfo.publicSourceDir = filePath;
                }
                final Drawable icon = appInfo.loadIcon(context.getApplicationContext().getPackageManager());
                if (icon==null){
                    // fall back to this app's own icon
                    Drawable defaultIcon = context.getApplicationContext().getApplicationInfo().loadIcon(context.getApplicationContext().getPackageManager());
                    Bitmap bitmap;
                    // Converts this app's own icon to a bitmap and shows that when the archive
                    // yields no icon.
                    bitmap = drawableToBitmap(defaultIcon);
                    holder.appIcon.setImageBitmap(bitmap);
                }
                else {
                    holder.appIcon.setImageDrawable(icon);
                }
            }

        }
        return convertView;
    }


    public class ViewHolder{
        TextView nameText;
        ImageView deleteButton;
        RelativeLayout itemLayout;
        ImageView shareButton;
        ImageView moveButton;
        ImageView appIcon;
        TextView sizeText;
    }


    @Override
    public int getViewTypeCount()
    {
        // One view type per file, but never fewer than one, so an empty list still reports a valid
        // count.
        if (files.size() > 0) {
            return files.size();
        }
        return 1;
    }
  }
