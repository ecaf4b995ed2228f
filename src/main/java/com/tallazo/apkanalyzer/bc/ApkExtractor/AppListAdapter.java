/*
 * Shows installed-app models in a RecyclerView and sends every row, checkbox and expand click,
 * plus long clicks, to the ItemClickListener with the position, the view and the current model
 * list. In selection mode the expand icon is swapped for a checkbox that mirrors each model's
 * checked flag. A partial bind refreshes only that flag. showDetailsDialog either opens a details
 * dialog with an extract button or extracts at once, depending on a preference. Extraction names
 * the copy with buildFileName and hands it to ExtractThread, with a destination in the app's
 * external files folder.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallazo.apkanalyzer.bc.R;

import java.io.File;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Viewholder> {
    private List<AppListModel> models;
    private Context context;
    private Preferences preferences;

    /**
     * Not used here except to pass on to ExtractThread with each extraction.
     */
    private int extractMode;
    private boolean selectionMode = false;
    private ItemClickListener clickListener;
    private View parentView;

    /**
     * The Preferences are read when a file name is built or a row's details are requested, so a
     * change to them applies to the next extraction.
     */
    public AppListAdapter(Context context, List<AppListModel> models, int extractMode, View parentView, ItemClickListener clickListener) {
        this.context = context;
        this.models = models;
        this.parentView = parentView;
        this.extractMode = extractMode;
        preferences = new Preferences(context);
        this.clickListener = clickListener;
    }

    /**
     * The root layout, checkbox and expand icon all use the same click handler, so the listener
     * tells them apart by the view it receives.
     */
    public class Viewholder extends  RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ItemClickListener clickListener;
        RelativeLayout rootLayout;
        ImageView iconView;
        ImageView expandView;
        CheckBox checkBox;
        TextView titleText, subtitleText;
        TextView sizeText;

        public Viewholder(@NonNull View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            rootLayout = itemView.findViewById(R.id.rl_extract_app_item);
            iconView = itemView.findViewById(R.id.iv_extract_app_icon);
            expandView = itemView.findViewById(R.id.iv_extract_app_expand);
            checkBox = itemView.findViewById(R.id.cb_extract_app);
            titleText = itemView.findViewById(R.id.tv_extract_app_name);
            subtitleText = itemView.findViewById(R.id.tv_extract_app_package);
            sizeText = itemView.findViewById(R.id.tv_app_size);
            RelativeLayout topLayout = itemView.findViewById(R.id.rl_extract_app_top);
            rootLayout.setOnClickListener(this);
            rootLayout.setOnLongClickListener(this);
            checkBox.setOnClickListener(this);
            expandView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed, so the listener must handle a negative position.
            AppListAdapter.this.clickListener.onItemClick(getAdapterPosition(), view, models);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long click, so a plain click is not also fired.
            AppListAdapter.this.clickListener.onItemLongClick(getAdapterPosition(), view, models);
            return true;
        }
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_extract_app, parent, false);
        return new Viewholder(v, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, int position) {
        holder.iconView.setImageDrawable(models.get(position).getIcon());
        holder.titleText.setText(models.get(position).getAppName());
        holder.expandView.setVisibility(View.VISIBLE);
        holder.checkBox.setVisibility(View.GONE);
        holder.subtitleText.setText(models.get(position).getPackageName());
        holder.sizeText.setText(models.get(position).getSize());

        if (models.get(position).isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // If selection mode is enabled
        if (selectionMode) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.checkBox.getLayoutParams();
            holder.expandView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // RelativeLayout keeps one anchor per rule verb, so the second LEFT_OF replaces the
            // first and the checkbox ends up left of the name text.
            params.addRule(RelativeLayout.LEFT_OF, R.id.rl_extract_app_top);
            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_extract_app_name);
            holder.checkBox.setLayoutParams(params);
        }
    }


    public interface ItemClickListener {
        void onItemClick(int position, View view, List<AppListModel> models);
        void onItemLongClick(int position, View view, List<AppListModel> models);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Does not refresh rows by itself. Only rows bound after this call show the change, so the
     * caller must notify the adapter.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the super call runs the full two-argument bind. An Integer payload
        // refreshes only the checkbox, avoiding a reload of the icon and texts. Any other payload
        // changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.get(0) instanceof Integer) {
                if (models.get(position).isChecked()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        }
    }

    public void extractApk(int position, String nameApk) {
        // String.valueOf turns a null apk file into the path "null".
        File sourceFile = new File(String.valueOf(models.get(position).getApkFile()));
        //Path of folder.
        File extractFolder = new File(context.getExternalFilesDir("Apk Extractor").getAbsolutePath() + File.separator + "App Icons");

        //Make the folder and any missing parent folders.
        if (!extractFolder.exists())
            extractFolder.mkdirs();

        // For example, a name of "Maps_V12" gives ".../Apk Extractor/App Icons/Maps_V12.apk".
        File destinationFile = new File(extractFolder.getAbsolutePath() + File.separator + nameApk + ".apk");
        Log.d("path:", "" + destinationFile.getPath());

        //Start the extraction thread.
        new ExtractThread(context, sourceFile, destinationFile, destinationFile.getPath(), extractMode, parentView).start();
    }

    /**
     * Keeps the given list itself, not a copy, and rebinds every row. Later clicks pass this new
     * list to the listener.
     */
    public void updateModels(List<AppListModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }
    /**
     * Joins the enabled parts with "_" and drops the last character, which is the trailing
     * separator. With every option on, "Maps", "com.x", "1.2" and "12" give "Maps_com.x_1.2_V12".
     * At least one option must be on, or the empty builder makes substring(0, -1) throw.
     */
    public String buildFileName(String appName, String versionName, String versionCode, String packageName)
    {
        StringBuilder builder = new StringBuilder();
        if (preferences.isAppNameShown()) {
            builder.append(appName+"_");
        }
        if (preferences.isPackageNameShown()) {
            builder.append(packageName+"_");
        }
        // The version-name option appends the version name and the version-code option "V" and
        // the version code.
        if (preferences.isVersionNameShown()) {
            builder.append(versionName+"_");
        }
        if (preferences.isVersionCodeShown()) {
            builder.append("V"+versionCode+"_");
        }
        int length = builder.toString().length();

        return builder.toString().substring(0,length-1);
    }
    public void showDetailsDialog(final int position) {
        // The switch preference decides between the details dialog and extracting at once.
        if (preferences.isSwitchOn()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppDetailsDialog);
            builder.setCancelable(true);
            // The cast requires context to be an Activity.
            View view = (((Activity) context).getLayoutInflater().inflate(R.layout.dialog_app_details,null));
            builder.setView(view);
            ImageView iconView = view.findViewById(R.id.icon);
            iconView.setImageDrawable(models.get(position).getIcon());
            TextView detailsText = view.findViewById(R.id.tv_details_extra);
            LinearLayout detailsLayout = view.findViewById(R.id.ll_details_extra);
            // The extra details section is made visible only when the model has details.
            if (models.get(position).getDetails() != null) {
                detailsLayout.setVisibility(View.VISIBLE);
                detailsText.setText(models.get(position).getDetails());

            }

            Button closeButton = view.findViewById(R.id.btn_details_close);
            Button extractButton = view.findViewById(R.id.btn_details_extract);
            TextView appNameText = view.findViewById(R.id.tv_details_app_name);
            TextView packageNameText = view.findViewById(R.id.tv_details_package);
            TextView installerText = view.findViewById(R.id.tv_details_installer);
            TextView descriptionText = view.findViewById(R.id.tv_details_description);
            TextView fileSizeText = view.findViewById(R.id.tv_app_size);
            TextView authorText = view.findViewById(R.id.tv_details_author);
            TextView versionCodeText = view.findViewById(R.id.tv_details_version_code);
            TextView versionCodeHeader = view.findViewById(R.id.tv_details_version_code_label);
            RelativeLayout rootLayout = view.findViewById(R.id.rl_details_root);
            appNameText.setText(models.get(position).getAppName());
            packageNameText.setText(models.get(position).getPackageName());
            installerText.setText(models.get(position).getInstaller());
            descriptionText.setText(models.get(position).getDescription());
            fileSizeText.setText(models.get(position).getSize());
            authorText.setText(models.get(position).getAuthor());
            versionCodeText.setText(models.get(position).getVersionCode());
            // "" + keeps Log.d from throwing on a null version code.
            Log.d("listper", "" + models.get(position).getVersionCode());
            // The version code row is hidden only when there is no version code.
            if (models.get(position).getVersionCode() == null) {

                versionCodeHeader.setVisibility(View.GONE);
                versionCodeText.setVisibility(View.GONE);
            }
            final AlertDialog dialog = builder.create();

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The handler reads models and position when clicked, so it uses whatever list is
            // current at that time.
            extractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    extractApk(position,buildFileName(models.get(position).getAppName(), models.get(position).getVersionName(), models.get(position).getVersionCode(), models.get(position).getPackageName()));
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {

            extractApk(position,buildFileName(models.get(position).getAppName(), models.get(position).getVersionName(), models.get(position).getVersionCode(), models.get(position).getPackageName()));
        }
    }
}
