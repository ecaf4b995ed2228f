/*
 * Shows one AppListData in a list row: the name and subtitle go to text views and the icon
 * drawable goes to an image view. setAppListData sets bit 0x1L and invalidateAll, which the
 * constructor calls, sets 0x2L. executeBindings copies and clears the bits under the lock. If
 * either bit is set, it reads the three properties once and writes all three views.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.list.AppListData;

public class ListItemApplicationBindingImpl extends ListItemApplicationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListItemApplicationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots: 0 is the root RelativeLayout, 1 iconImage, 2 nameText and 3 subtitleText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemApplicationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.nameText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);

        // Replaces the all-ones initial flags with 0x2L, so the first bind runs with null data
        // even before setAppListData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
            // No observable fields are tracked because the local field count is 0, so this never
            // asks for a rebind.
            return false;
    }

    @Override
    public void setAppListData(@Nullable AppListData AppListData) {
        this.appListData = AppListData;
        synchronized(this) {
            // The OR keeps a pending invalidate-all bit. Several calls made before the next frame
            // collapse into one executeBindings pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppListData appListData = this.appListData;
        java.lang.String AppListDataName = null;
        java.lang.String AppListDataSubtitle = null;
        android.graphics.drawable.Drawable AppListDataIcon = null;

        // Either bit triggers a full re-read, because this binding has only one variable.
        if ((dirtyFlags & 0x3L) != 0) {



                if (appListData != null) {
                    // read AppListData.name
                    AppListDataName = appListData.getName();
                    // read AppListData.subtitle
                    AppListDataSubtitle = appListData.getSubtitle();
                    // read AppListData.icon
                    AppListDataIcon = appListData.getIcon();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, AppListDataName);
            // A null icon, or a null AppListData, passes null and clears the image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, AppListDataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, AppListDataSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AppListData
        flag 1 (0x2L): null
    flag mapping end*/
}
