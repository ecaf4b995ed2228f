/*
 * Fills the activity-detail card from one ActivityData. The class name, launch mode and label each
 * go to a DetailListItemView row, the built label goes to the title, and the exported flag enables
 * the button. setActivityData sets dirty bit 0x1L and invalidateAll sets 0x2L; either bit makes
 * executeBindings read every property once and write all five views. A null ActivityData gives
 * placeholders on all three rows, a null title and a disabled button.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;

public class ListItemActivityDetailBindingImpl extends ListItemActivityDetailBinding {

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

    public ListItemActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: 0 is the root CardView, 1 titleText, 2 launchModeItem, 3 classNameItem, 4
        // labelItem and 5 actionButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[3]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.launchModeItem.setTag(null);
        this.titleText.setTag(null);
        this.classNameItem.setTag(null);
        this.labelItem.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Replaces the all-ones field initializer with 0x2L, so the first bind runs and shows the
        // null-data placeholders even if setActivityData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, not an OR. A pending 0x1L is dropped, but every step tests both
                // bits together, so the result is the same.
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
            // The 0 local field count passed to super means no observable fields are tracked, so
            // there is nothing here to trigger a rebind.
            return false;
    }

    @Override
    public void setActivityData(@Nullable com.tallazo.apkanalyzer.bc.model.detail.ActivityData ActivityData) {
        this.activityData = ActivityData;
        synchronized(this) {
            // The OR keeps a pending 0x2L. No equality check is made, so setting the same object
            // again still rebinds.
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
            // Clearing under the lock lets a setter call made during the view writes below set a
            // new bit and schedule another pass.
            mDirtyFlags = 0;
        }
        com.tallazo.apkanalyzer.bc.model.detail.ActivityData activityData = this.activityData;
        java.lang.String activityDataName = null;
        java.lang.String activityDataLaunchMode = null;
        java.lang.String activityDataLabel = null;
        boolean activityDataExported = false;
        java.lang.String activityDataBuildActivityLabel = null;
        boolean activityDataNameNull = false;
        boolean activityDataLaunchModeNull = false;
        boolean activityDataLabelNull = false;
        java.lang.String activityDataNameText = null;
        java.lang.String activityDataLaunchModeText = null;
        java.lang.String activityDataLabelText = null;

        // 0x3L covers both the variable bit and the invalidate-all bit, and with a single variable
        // either one forces a full recompute.
        if ((dirtyFlags & 0x3L) != 0) {

                if (activityData != null) {
                    // read activityData.name
                    activityDataName = activityData.getName();
                    // read activityData.launchMode
                    activityDataLaunchMode = activityData.getLaunchMode();
                    // read activityData.label
                    activityDataLabel = activityData.getLabel();
                    // read activityData.exported
                    activityDataExported = activityData.isExported();
                    // read activityData.buildActivityLabel
                    activityDataBuildActivityLabel = activityData.getBuildActivityLabel();
                }

                // read activityData.name == null
                activityDataNameNull = (activityDataName) == (null);
                // read activityData.launchMode == null
                activityDataLaunchModeNull = (activityDataLaunchMode) == (null);
                // read activityData.label == null
                activityDataLabelNull = (activityDataLabel) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(activityDataNameNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(activityDataLaunchModeNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(activityDataLabelNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }
        // missing values fall back to placeholder texts
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: name "com.example.MainActivity", a null launchMode and label "Main" give
            // classNameItem the name, launchModeItem the a_value_unknown string and labelItem
            // "Main". A null label would show value_not_available instead.
            activityDataNameText = activityDataNameNull ? classNameItem.getResources().getString(R.string.a_value_unknown) : activityDataName;
            activityDataLaunchModeText = activityDataLaunchModeNull ? launchModeItem.getResources().getString(R.string.a_value_unknown) : activityDataLaunchMode;
            activityDataLabelText = activityDataLabelNull ? labelItem.getResources().getString(R.string.value_not_available) : activityDataLabel;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.launchModeItem.setValueText(activityDataLaunchModeText);
            // buildActivityLabel has no fallback, so the title gets null when it or ActivityData
            // is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, activityDataBuildActivityLabel);
            this.classNameItem.setValueText(activityDataNameText);
            this.labelItem.setValueText(activityDataLabelText);
            // A non-exported activity or a null ActivityData leaves the button disabled.
            this.actionButton.setEnabled(activityDataExported);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityData
        flag 1 (0x2L): null
        flag 2 (0x4L): activityData.name == null ? classNameItem placeholder : activityData.name
        flag 3 (0x8L): activityData.name == null ? classNameItem placeholder : activityData.name
        flag 4 (0x10L): activityData.launchMode == null ? launchModeItem placeholder : activityData.launchMode
        flag 5 (0x20L): activityData.launchMode == null ? launchModeItem placeholder : activityData.launchMode
        flag 6 (0x40L): activityData.label == null ? labelItem placeholder : activityData.label
        flag 7 (0x80L): activityData.label == null ? labelItem placeholder : activityData.label
    flag mapping end*/
}
