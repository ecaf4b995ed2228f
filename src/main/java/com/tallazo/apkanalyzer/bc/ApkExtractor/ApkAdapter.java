/*
 * Binds a list of files to rows and gives every position its own view type, so a row view is never
 * reused for another index. Each button stores its row index in its view tag. Delete and move
 * clicks go to the OnclickAPK listener, while share starts a chooser itself. The adapter also
 * holds the batch state that ApkExtractRunnable reads and resets: the target files, the current
 * index, the extracting flag, the selected positions, the models to uncheck and the snackbar for
 * the final message.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import java.util.List;

/**
 * List adapter over APK files. Each row shows the file name, a readable size and the archive's own
 * icon, with delete, share and move buttons.
 */
public class ApkAdapter extends ArrayAdapter<File> {

    Context context;
    ArrayList<File> files;

    OnclickAPK listener;
    /**
     * Rebound on each getView call. Click handlers read the row index from view tags, not from
     * this field, so a later rebind does not change which file a click uses.
     */
    ViewHolder holder;
    /**
     * Must be set before a batch ends, because ApkExtractRunnable indexes it with each entry of
     * selectedPositions to uncheck the extracted apps.
     */
    List<AppListModel> appModels;

    public static class ExternalStorage {}
    CustomSnackBar snackBar;
    List<NameSaveModel> nameSaves=new ArrayList<>();
    /**
     * Cleared by ApkExtractRunnable when the last queued copy has run.
     */
    boolean extracting;
    /**
     * Destination of each queued copy, matched by index to the runnable's source list.
     * extractIndex is the next entry to copy and goes back to 0 when the batch ends, when this
     * list is also cleared.
     */
    List<File> targetFiles=new ArrayList<>();
    int extractIndex=0;
    List<Integer> selectedPositions=new ArrayList<>();


    public ApkAdapter(Context context, ArrayList<File> files, OnclickAPK listener){
        super(context,R.layout.item_extracted_apk,files);
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    /**
     * Picks the largest unit, from bytes up to terabytes, that the value reaches and truncates by
     * integer division. For example, 1536 gives "1 KB" and 5,000,000 gives "4 MB". A negative size
     * matches no range and is returned with " Bytes".
     */
    private String formatSize(long size) {
        String suffix = null;

        if (size >= 0 && size < 1024) {
            return size + " B";
        } else if (size >= 1024 && size < 1048576) {
            size /= 1024;
            suffix = " KB";
        } else if (size >= 1048576 && size < 1073741824) {
            size /= 1048576;
            suffix = " MB";

        } else if (size >= 1073741824 && size < 1099511627776L) {
            size /= 1073741824;
            suffix = " GB";

        } else if (size >= 1099511627776L) {
            size /= 1099511627776L;
            suffix = " TB";

        } else {
            return size + " Bytes";
        }
        return size + suffix;

    }

    @NonNull
    private static Bitmap drawableToBitmap(@NonNull Drawable drawable)
    {
        // Draws the drawable at its intrinsic size. A drawable whose intrinsic width or height is
        // below 1 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    // Every row has its own view type, so a row view is only reused for the same position
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Inflates a view and stores a ViewHolder in its tag only when no view is passed in. On every
     * call it then resets the button tags and listeners to this position and refreshes size, name
     * and icon, because a reused view keeps its old contents.
     */
    @RequiresApi
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_extracted_apk, parent, false);


            holder = new ViewHolder();

            holder.nameText = convertView.findViewById(R.id.tv_apk_name);
            holder.deleteButton = convertView.findViewById(R.id.btn_delete_apk);
            holder.rootLayout = convertView.findViewById(R.id.rl_apk_item);
            holder.shareButton=convertView.findViewById(R.id.btn_share_apk);
            holder.moveButton=convertView.findViewById(R.id.btn_move_apk);
            holder.iconView=convertView.findViewById(R.id.iv_apk_icon);
            holder.sizeText=convertView.findViewById(R.id.tv_apk_size);
            convertView.setTag(holder);

        } else {
            // View has already been inflated, so get the ViewHolder from the tag
            holder = (ViewHolder) convertView.getTag();

        }
        // The handler looks up the file when it is clicked. Delete sends the file's absolute path
        // with 0 to onApkClick.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = (int) view.getTag();
                listener.onApkClick(files.get(i).getAbsolutePath(),0);
            }
        });
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) v.getTag();


            }
        });
        holder.shareButton.setTag(position);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi
            @Override
            public void onClick(View v) {
                int i=(int)v.getTag();


                // Uses the captured position rather than the tag. The URI authority is the app's
                // package name, so a FileProvider with that authority must be declared and must
                // cover the file's folder, or getUriForFile throws.
                String myPath=files.get(position).getPath();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");

                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName(),new File(myPath));

                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                Intent chooser = Intent.createChooser(shareIntent, "Open With");
                // NEW_TASK is needed for startActivity to work when context is not an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        });
        holder.moveButton.setTag(position);
        holder.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i=(int)v.getTag();
                // Passes the row index, absolute path and file name to onApkAction.
                String path=files.get(i).getAbsolutePath();
                String label=files.get(i).getName();
                listener.onApkAction(i,path,label);
            }
        });
        File apkPath=new File(files.get(position).getAbsolutePath());


        Log.d("f1", "" + apkPath);
        int filesize = Integer.parseInt(String.valueOf(apkPath.length() / 1024));
        long len = apkPath.length();
        Log.d("filesize",""+formatSize(len));
        // File.length() returns 0 for a missing file, which shows as "0 B".
        holder.sizeText.setText(formatSize(len));

        holder.nameText.setText(files.get(position).getName());

        String apkFilePath = apkPath.getPath();

        // Only paths ending in ".apk", matched case-sensitively, get an icon. For other files, or
        // when getPackageArchiveInfo cannot parse the archive and returns null, the icon view
        // keeps whatever image it already has.
        if (apkFilePath.endsWith(".apk")) {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageArchiveInfo(apkFilePath,
                            PackageManager.GET_ACTIVITIES);

            if (packageInfo != null) {
                final ApplicationInfo info = packageInfo.applicationInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Pointing both source paths at the archive makes loadIcon read resources from
                    // the file itself rather than from an installed package.
                    info.sourceDir = apkFilePath;
                    info.publicSourceDir = apkFilePath;
                }

                Drawable icon = info.loadIcon(context.getApplicationContext().getPackageManager());


                // With no icon from the archive, this app's own icon is drawn into a bitmap and
                // shown instead.
                if(icon==null){
                    Bitmap bitmap=drawableToBitmap(context.getApplicationContext().getApplicationInfo().loadIcon(context.getApplicationContext().getPackageManager()));
                    holder.iconView.setImageBitmap(bitmap);
                }

                else {
                    holder.iconView.setImageDrawable(icon);
                }
            }


        }

        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        // One type per row, to match getItemViewType. An empty list still reports 1, because a
        // ListView needs at least one view type.
        if (files.size() > 0) {
            return files.size();
        }
        return 1;
    }

    public class ViewHolder {
        TextView nameText,sizeText;
        RelativeLayout rootLayout;
        ImageView deleteButton;
        ImageView shareButton,iconView,moveButton;
    }

}
