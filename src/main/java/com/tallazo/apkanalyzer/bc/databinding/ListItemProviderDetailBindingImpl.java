package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;

/**
 * Binds one ContentProviderData. exportedItem shows the exported state,
 * while the read and write permissions each have their own row.
 */
public class ListItemProviderDetailBindingImpl extends ListItemProviderDetailBinding {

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

    public ListItemProviderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root card at 0, name at 1, authority at 2, read permission at 3, write
        // permission at 4 and exportedItem at 5. The constructor passes them in field order, not
        // slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemProviderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[2]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[3]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[4]
            );
        // Clears the tags used to locate the views, once bindings[] is filled.
        this.authorityItem.setTag(null);
        this.exportedItem.setTag(null);
        this.nameText.setTag(null);
        this.readPermissionItem.setTag(null);
        this.writePermissionItem.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind, and bit 0x1 marks a new contentProviderData.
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
            return false;
    }

    @Override
    public void setContentProviderData(@Nullable com.tallazo.apkanalyzer.bc.model.detail.ContentProviderData ContentProviderData) {
        this.contentProviderData = ContentProviderData;
        synchronized(this) {
            // ORed so that a pending full rebind is not dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps a change made during this pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tallazo.apkanalyzer.bc.model.detail.ContentProviderData contentProviderData = this.contentProviderData;
        java.lang.String ContentProviderDataReadPermission = null;
        java.lang.String ContentProviderDataAuthority = null;
        java.lang.String ContentProviderDataWritePermission = null;
        java.lang.String ContentProviderDataName = null;
        java.lang.String exportedItemGetResourcesGetStringContentProviderDataExportedExported = null;
        boolean ContentProviderDataExported = false;
        boolean ContentProviderDataReadPermissionNullUtil = false;
        boolean ContentProviderDataAuthorityNullUtil = false;
        boolean ContentProviderDataWritePermissionNullUtil = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every string stays null and exported stays false. The authority,
                // read and write rows then show the placeholder, and exportedItem shows the
                // false-branch text.
                if (contentProviderData != null) {
                    // read ContentProviderData.readPermission
                    ContentProviderDataReadPermission = contentProviderData.getReadPermission();
                    // read ContentProviderData.authority
                    ContentProviderDataAuthority = contentProviderData.getAuthority();
                    // read ContentProviderData.writePermission
                    ContentProviderDataWritePermission = contentProviderData.getWritePermission();
                    // read ContentProviderData.name
                    ContentProviderDataName = contentProviderData.getName();
                    // read ContentProviderData.exported
                    ContentProviderDataExported = contentProviderData.isExported();
                }


                // pick the value text for ContentProviderData.exported
                exportedItemGetResourcesGetStringContentProviderDataExportedExported = ContentProviderDataExported ? exportedItem.getResources().getString(R.string.value_yes) : exportedItem.getResources().getString(R.string.value_no);
                // read ContentProviderData.readPermission == null
                ContentProviderDataReadPermissionNullUtil = (ContentProviderDataReadPermission) == (null);
                // read ContentProviderData.authority == null
                ContentProviderDataAuthorityNullUtil = (ContentProviderDataAuthority) == (null);
                // a missing authority falls back to a placeholder text
                ContentProviderDataAuthority = ContentProviderDataAuthorityNullUtil ? authorityItem.getResources().getString(R.string.value_not_available) : ContentProviderDataAuthority;
                // read ContentProviderData.writePermission == null
                ContentProviderDataWritePermissionNullUtil = (ContentProviderDataWritePermission) == (null);
                // These bits record which branch was taken, and only in the local copy, because
                // mDirtyFlags is already cleared. The views below read the booleans directly.
                if((dirtyFlags & 0x3L) != 0) {
                    if(ContentProviderDataExported) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(ContentProviderDataReadPermissionNullUtil) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(ContentProviderDataAuthorityNullUtil) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(ContentProviderDataWritePermissionNullUtil) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, ContentProviderDataName);
            this.exportedItem.setValueText(exportedItemGetResourcesGetStringContentProviderDataExportedExported);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null authority was already replaced by its placeholder above, so the value is
            // passed as it is. The permission rows resolve their placeholder at the point of
            // setting instead.
            this.authorityItem.setValueText(ContentProviderDataAuthority);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null read permission shows the same placeholder as a null authority. For example,
            // a provider with only a write permission shows the placeholder in this row and its
            // write permission in the row below.
            this.readPermissionItem.setValueText(ContentProviderDataReadPermissionNullUtil ? readPermissionItem.getResources().getString(R.string.value_not_available) : ContentProviderDataReadPermission);
            this.writePermissionItem.setValueText(ContentProviderDataWritePermissionNullUtil ? writePermissionItem.getResources().getString(R.string.value_not_available) : ContentProviderDataWritePermission);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ContentProviderData
        flag 1 (0x2L): null
        flag 2 (0x4L): ContentProviderData.exported ? exportedItem text R.string.value_yes : exportedItem text R.string.value_no
        flag 3 (0x8L): ContentProviderData.exported ? exportedItem text R.string.value_yes : exportedItem text R.string.value_no
        flag 4 (0x10L): ContentProviderData.readPermission == null ? readPermissionItem placeholder : ContentProviderData.readPermission
        flag 5 (0x20L): ContentProviderData.readPermission == null ? readPermissionItem placeholder : ContentProviderData.readPermission
        flag 6 (0x40L): ContentProviderData.authority == null ? authorityItem placeholder : ContentProviderData.authority
        flag 7 (0x80L): ContentProviderData.authority == null ? authorityItem placeholder : ContentProviderData.authority
        flag 8 (0x100L): ContentProviderData.writePermission == null ? writePermissionItem placeholder : ContentProviderData.writePermission
        flag 9 (0x200L): ContentProviderData.writePermission == null ? writePermissionItem placeholder : ContentProviderData.writePermission
    flag mapping end*/
}
