/*
 * Writes a PermissionData and two counts into the five rows of a scroll view. Each setter stores
 * its value, ORs its own bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock, then runs only the blocks whose bit, or the full-rebind bit, is
 * set. The three setters may be called in any order before a pass, because their bits accumulate.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData;

/**
 * Binds a PermissionData and the two counts to five rows. Each variable has its own dirty bit, so
 * a pass rewrites only the rows whose variable changed; bit 0x8 (invalidateAll) rewrites all.
 */
public class FragmentPermissionDetailGeneralBindingImpl extends FragmentPermissionDetailGeneralBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone; all six come from bound positions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentPermissionDetailGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root at 0, then name, label, description, granted and not granted.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPermissionDetailGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passing 0 local fields means nothing is observed. A change inside an existing
        // PermissionData therefore shows only after setPermissionData is called again.
        super(bindingComponent, root, 0
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[2]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[3]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[4]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[5]
            );
        this.nameItem.setTag(null);
        this.labelItem.setTag(null);
        this.descriptionItem.setTag(null);
        this.grantedItem.setTag(null);
        this.notGrantedItem.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        // The dirty field starts with all bits set, and this call replaces that with 0x8. The
        // first pass fills every row and uses 0 for any count not yet set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            return false;
    }

    @Override
    public void setPermissionData(@Nullable PermissionData PermissionData) {
        this.mPermissionData = PermissionData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setGrantedCount(int GrantedCount) {
        this.mGrantedCount = GrantedCount;
        synchronized(this) {
            // Bits accumulate until the next pass. Calling setPermissionData and then
            // setGrantedCount gives 0x3, so that pass writes the three text rows and the granted
            // row but not the not-granted row.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setNotGrantedCount(int NotGrantedCount) {
        this.mNotGrantedCount = NotGrantedCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a change made during this pass for the next pass.
            mDirtyFlags = 0;
        }
        PermissionData permissionData = this.mPermissionData;
        int grantedCount = this.mGrantedCount;
        int notGrantedCount = this.mNotGrantedCount;
        java.lang.String permissionDataName = null;
        java.lang.String permissionDataLabel = null;
        java.lang.String permissionDataDescription = null;

        // Mask 0x9 is the permissionData bit plus the full bit, while 0xA and 0xC pair the full
        // bit with each count. Example: if only setNotGrantedCount was called since the last pass,
        // the flags are 0x4. Then 0x4 & 0x9 and 0x4 & 0xA are both 0, so only notGrantedItem is
        // rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            if (permissionData != null) {
                permissionDataName = permissionData.getName();
                permissionDataLabel = permissionData.getLabel();
                permissionDataDescription = permissionData.getDescription();
            }
            // With null data, the name and description rows are given null, while the label row
            // gets the placeholder.
            this.nameItem.setValueText(permissionDataName);
            // A permission without a label shows the placeholder.
            this.labelItem.setValueText(permissionDataLabel != null ? permissionDataLabel : labelItem.getResources().getString(R.string.value_not_available));
            this.descriptionItem.setValueText(permissionDataDescription);
        }
        if ((dirtyFlags & 0xAL) != 0) {
            // The count goes to the int overload of setValueText, not a string one.
            this.grantedItem.setValueText(grantedCount);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            this.notGrantedItem.setValueText(notGrantedCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionData
        flag 1 (0x2L): grantedCount
        flag 2 (0x4L): notGrantedCount
        flag 3 (0x8L): null
    flag mapping end*/
}
