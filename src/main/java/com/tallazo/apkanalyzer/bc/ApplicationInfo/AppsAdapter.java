/*
 * Binds a list of installed ApplicationInfo entries to card rows in a RecyclerView, looking up
 * each row's label and icon through the PackageManager of the supplied context. onCreateViewHolder
 * inflates the app_list layout, ViewHolder caches the card's views, and onBindViewHolder fills
 * them and attaches a click listener. A click queries the package again, copies several fields
 * into public static fields that the next click overwrites, and starts ApplicationInfoActivity
 * with the details as intent extras. A failed package lookup is printed, and the row falls back to
 * an empty label or the default icon.
 */
package com.tallazo.apkanalyzer.bc.ApplicationInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tallazo.apkanalyzer.bc.R;

import java.util.Arrays;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    Context context;
    /**
     * The constructor stores the caller's list as given, so positions and the row count follow
     * that list object.
     */
    List<ApplicationInfo> apps;
    /**
     * Static and rewritten on every bind, so it holds the icon of the last row bound, not of the
     * last row clicked.
     */
    public static Drawable appIcon;

    // Details of the most recently clicked app
    public static int versionCode;
    public static int minSdkVersion;
    public static int targetSdkVersion;
    public static long firstInstallTime;
    public static long lastUpdateTime;
    public static int uid;
    public static int[] gids;
    public static boolean debuggerConnected;
    /**
     * Set to 1 when FLAG_SYSTEM is present in the app's flags and 0 otherwise, then passed on as
     * an int extra.
     */
    public static int systemApp;

    public AppsAdapter(Context context, List<ApplicationInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Resolves the ApplicationInfo with no flags, then asks the PackageManager for its label; a
     * package that cannot be found leaves the result as the empty string.
     */
    public String getAppLabel(String packageName) {
        String appLabel = "";
        PackageManager packageManager = context.getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                appLabel = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appLabel;
    }

    /**
     * When the package cannot be found, the bundled app_default_icon drawable is used, so the row
     * still gets an image.
     */
    public Drawable getAppIcon(String packageName){
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon =  ContextCompat.getDrawable(context,R.drawable.app_default_icon);

        }
        return icon;
    }

    /**
     * The card's views are looked up once when the holder is created, so rebinding a recycled row
     * does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView iconView;
        public TextView packageView;
        public TextView nameView;


        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            iconView = itemView.findViewById(R.id.iconView);
            nameView = itemView.findViewById(R.id.nameView);
            packageView = itemView.findViewById(R.id.packageView);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final String packageName = apps.get(position).packageName;
        // Label and icon are looked up on the calling thread for every bind, including each time a
        // recycled row is rebound.
        final String appName = getAppLabel(packageName);
        appIcon = getAppIcon(packageName);

        holder.nameView.setText(appName);
        holder.packageView.setText(packageName);
        holder.iconView.setImageDrawable(appIcon);

        // Each bind installs a fresh listener, replacing the one a recycled card carried for its
        // previous app.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi
            public void onClick(View v) {
                PackageInfo pInfo = null;
                try {
                    // The package is queried again at click time with flags 0, so the details
                    // reflect the current install rather than the state when the list was built.
                    pInfo = context.getPackageManager().getPackageInfo(packageName, 0);

                    ApplicationInfo aInfo = pInfo.applicationInfo;

                    versionCode = pInfo.versionCode;
                    String versionName = pInfo.versionName;
                    minSdkVersion = aInfo.minSdkVersion;
                    targetSdkVersion = aInfo.targetSdkVersion;
                    firstInstallTime = pInfo.firstInstallTime;
                    int installLocation = pInfo.installLocation;
                    lastUpdateTime = pInfo.lastUpdateTime;
                    uid = aInfo.uid;
                    gids = pInfo.gids;
                    String processName = aInfo.processName;
                    String dataDir = aInfo.dataDir;
                    debuggerConnected = Debug.isDebuggerConnected();
                    ActivityInfo activityInfo[] = pInfo.activities;
                    ServiceInfo serviceInfo[] = pInfo.services;
                    ActivityInfo receiverinfo[] =  pInfo.receivers;
                    ProviderInfo providerinfo[] =  pInfo.providers;
                    // Example: a package with the FLAG_SYSTEM bit in aInfo.flags yields 1; a
                    // package without that bit yields 0.
                    systemApp = (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;

                    // Pass the collected details to the detail screen
                    Intent intent = new Intent(context , ApplicationInfoActivity.class);
                    // Each value travels under a string key, so whatever reads these extras has to
                    // use the same keys.
                    intent.putExtra("v_name",versionName);
                    intent.putExtra("i_date",firstInstallTime);
                    intent.putExtra("i_location", installLocation);
                    intent.putExtra("u_date",lastUpdateTime);
                    intent.putExtra("uid",uid);
                    intent.putExtra("gid",gids);
                    intent.putExtra("p_name",processName);
                    intent.putExtra("debugged",debuggerConnected);
                    intent.putExtra("system",systemApp);
                    intent.putExtra("package",packageName);
                    intent.putExtra("app_name",appName);
                    intent.putExtra("dir",dataDir);
                    intent.putExtra("path",apps.get(position).sourceDir);
                    // The context is the MainActivity that created the adapter, so starting the
                    // activity needs no new-task flag.
                    context.startActivity(intent);
                    Log.d("information", versionCode + "\n" + versionName+"\n"+minSdkVersion+"\n"+targetSdkVersion+"\n"+firstInstallTime+"\n"+installLocation + "\n" + lastUpdateTime+"\n"+uid+"\n"+gids+
                            "\n"+processName+"\n"+dataDir+"\n"+dataDir+"\n"+dataDir + "\n" + debuggerConnected+"\n"+activityInfo+"\n"+ Arrays.toString(serviceInfo) +"\n"+ Arrays.toString(receiverinfo) + "\n" + Arrays.toString(providerinfo));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package removed after the list was built ends up here, and the click opens
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it to the parent, which the RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.app_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
