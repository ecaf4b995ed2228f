/*
 * setFeatureData stores the value, sets bit 0x1L and schedules a rebind, while invalidateAll from
 * the constructor sets 0x2L. When either bit is set, executeBindings copies and clears them under
 * the lock, reads required and name once, looks up value_yes or value_no and writes both views.
 * The strings are fetched from requiredItem's resources on each pass.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;

/**
 * Binds one FeatureData. The name goes to titleText, and requiredItem gets one of two fixed strings
 * depending on required.
 */
public class ListItemFeatureDetailBindingImpl extends ListItemFeatureDetailBinding {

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
    private final androidx.cardview.widget.CardView mboundView0;

    public ListItemFeatureDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three slots: 0 is the root CardView, 1 titleText and 2 requiredItem. There are no
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemFeatureDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[2]
            );
        this.titleText.setTag(null);
        this.requiredItem.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Replaces the all-ones initial flags with 0x2L, so the first bind shows the null-data
        // state until setFeatureData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, since every step tests both bits at once.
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
            // The local field count is 0, so no observable field can report a change.
            return false;
    }

    @Override
    public void setFeatureData(@Nullable com.tallazo.apkanalyzer.bc.model.detail.FeatureData FeatureData) {
        this.featureData = FeatureData;
        synchronized(this) {
            // The OR keeps a pending 0x2L, and setting the same FeatureData twice still rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Fires property-change callbacks right away. The views change only when executeBindings
        // runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter call made during the writes below schedule a
            // new pass.
            mDirtyFlags = 0;
        }
        com.tallazo.apkanalyzer.bc.model.detail.FeatureData featureData = this.featureData;
        boolean FeatureDataRequired = false;
        java.lang.String FeatureDataName = null;
        java.lang.String requiredItemGetResourcesGetStringFeatureDataRequiredRequired = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data required stays false, so requiredItem shows the same text as for a
                // feature that is not required.
                if (featureData != null) {
                    // read FeatureData.required
                    FeatureDataRequired = featureData.isRequired();
                    // read FeatureData.name
                    FeatureDataName = featureData.getName();
                }


                // pick the value text for FeatureData.required
                requiredItemGetResourcesGetStringFeatureDataRequiredRequired = FeatureDataRequired ? requiredItem.getResources().getString(R.string.value_yes) : requiredItem.getResources().getString(R.string.value_no);
                if((dirtyFlags & 0x3L) != 0) {
                    if(FeatureDataRequired) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a FeatureData with name "camera" and required true gives titleText "camera"
            // and requiredItem the value_yes string. With required false it shows value_no.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, FeatureDataName);
            this.requiredItem.setValueText(requiredItemGetResourcesGetStringFeatureDataRequiredRequired);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FeatureData
        flag 1 (0x2L): null
        flag 2 (0x4L): FeatureData.required ? requiredItem text R.string.value_yes : requiredItem text R.string.value_no
        flag 3 (0x8L): FeatureData.required ? requiredItem text R.string.value_yes : requiredItem text R.string.value_no
    flag mapping end*/
}
