/*
 * Shows APK entries in a RecyclerView, each row taking its name, formatted size and icon from an
 * AllAPK model. Each row has a delete button that asks for confirmation first. YES deletes the
 * file on disk, then removes the entry from this adapter's list and, when the context is
 * ObslateApk, from that screen's full list. It then redraws every row. setItems swaps in a new
 * list, while the constructor also keeps its own copy of the first list.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tallazo.apkanalyzer.bc.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class obslateAPKAdepter extends RecyclerView.Adapter<obslateAPKAdepter.ViewHolder>
{
    public Context context;
    public List<AllAPK> items;
    Handler handler = new Handler();
    /**
     * Overwritten by every bind, so it holds the path of the last row bound.
     */
    String path;
    /**
     * Copy of the list passed to the constructor; setItems replaces items but leaves this copy
     * unchanged.
     */
    private ArrayList<AllAPK> allItems = new ArrayList<>();

    public obslateAPKAdepter(Context context, ArrayList<AllAPK> items)
    {
        this.context = context;
        this.items = items;


        allItems = new ArrayList<>();
        allItems.addAll(items);

    }
    /**
     * Same unit choice and truncating division as in the SD card adapter: 3,221,225,472 bytes
     * gives "3 GB".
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
            return size + " Bytes";
        }
    }
    public void setItems(List<AllAPK> items)
    {
        // The new list is held by reference, and notifyDataSetChanged makes every visible row
        // rebind from it.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    @RequiresApi
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_obsolete_apk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        AllAPK model = items.get(position);
        holder.nameText.setText(model.getName());
        // Splits on a literal dot, so "base.apk" gives ["base", "apk"].
        String[] nameParts = model.getName().split("[.]",0);
        for (String part : nameParts) {
            System.out.println(nameParts[0]);
            System.out.println(nameParts[1]);
        }
        // Reads nameParts[1] directly, so each model name must contain at least one dot.
        Log.d("res",nameParts[0] +"  "+nameParts[1]);
        path = model.getPath();
        File apkFile = new File(path);
        int file_size = Integer.parseInt(String.valueOf(apkFile.length()/1024));
        String newSize = model.getSize();
        // The model's size is a string that must parse as a decimal long before it is formatted.
        holder.sizeText.setText(formatSize(Long.parseLong(newSize)));
        Log.d("sizeee:",""+file_size );
        Log.e("model", ""+ items.size());
        holder.cardView.setTag(position);
        holder.iconView.setImageDrawable(model.getIcon());
        // The tag records this bind's position; notifyDataSetChanged after a deletion rebinds the
        // rows and refreshes these tags.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are You Sure You Want To Delete?");
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(context, "Data Not Deleted",
                                Toast.LENGTH_LONG).show();
                    }
                });
                // YES deletes the file and then drops its row. If the file still exists, it retries
                // through the canonical path and then Context.deleteFile by name.
                // Context.deleteFile only reaches files in this app's private files directory.
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The position stored on the delete button when this row was last bound.
                        int tag = (int)view.getTag();
                        File file =new File(items.get(tag).getAbsolutePath());
                        file.delete();

                        if(file.exists()){
                            try {
                                file.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if(file.exists()){
                                context.getApplicationContext().deleteFile(file.getName());
                            }
                        }
                        // A file that survives every attempt keeps its row.
                        if (file.exists()) {
                            Toast.makeText(context, "Data Not Deleted",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The APK also leaves the screen's full list, so a later search does not
                        // bring it back.
                        if (context instanceof ObslateApk) {
                            ((ObslateApk) context).fullApk.remove(items.get(position));
                        }
                        // position is the one captured at bind time, which matches the tag read
                        // above since both were set in the same bind.
                        items.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(context, "Deleted",
                                Toast.LENGTH_LONG).show();
                    }
                });
                // Nothing is deleted until a dialog button is pressed.
                builder.show();



            }
        });

    }


    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        CardView cardView;

        public TextView sizeText;
        ImageView iconView;
        ImageView deleteButton;

        @RequiresApi
        public ViewHolder(@NonNull View itemView)
        {
            // Each child view is looked up once when the holder is created and then reused for
            // every bind.
            super(itemView);
            cardView = itemView.findViewById(R.id.card_obsolete_apk);
            nameText = itemView.findViewById(R.id.tv_obsolete_apk_name);
            iconView = itemView.findViewById(R.id.iv_obsolete_apk_icon);
            deleteButton = itemView.findViewById(R.id.btn_delete_obsolete_apk);
            sizeText = itemView.findViewById(R.id.tv_obsolete_apk_size);
        }
    }
}
