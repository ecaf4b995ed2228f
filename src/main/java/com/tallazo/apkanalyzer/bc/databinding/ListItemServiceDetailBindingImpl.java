/*
 * Writes one ServiceData into a card's name, exported and permission rows. setItem and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * them under the lock, then rewrites all three rows when either bit is set. Rebinding a reused
 * card to another service takes only a new setItem, because no row keeps text from the previous
 * item.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.model.detail.ServiceData;

/**
 * Binds one ServiceData. exportedItem shows one of the two yes/no strings, and permissionItem the
 * permission or a placeholder when there is none.
 */
public class ListItemServiceDetailBindingImpl extends ListItemServiceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone; all four come from bound positions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ListItemServiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots: the root card at 0, the name at 1, exported at 2 and the permission at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemServiceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[2]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView) bindings[3]
            );
        // These views were already found through their tags, so the tags are cleared. setRootTag
        // then ties this binding to the card's root.
        this.nameText.setTag(null);
        this.exportedItem.setTag(null);
        this.permissionItem.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        // This call replaces the all-ones starting value with 0x2. The first pass then writes
        // every row even without setItem and shows the texts for a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind, and bit 0x1 marks a new item.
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
            // Nothing is observed, so edits inside the current ServiceData show only after setItem
            // is called again.
            return false;
    }

    @Override
    public void setItem(@Nullable ServiceData Item) {
        this.mItem = Item;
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a change made during this pass for the next pass.
            mDirtyFlags = 0;
        }
        ServiceData item = this.mItem;
        java.lang.String itemName = null;
        boolean itemExported = false;
        java.lang.String itemPermission = null;

        // The mask 0x3 accepts either bit. A fresh card has 0x2 from the constructor plus 0x1 from
        // setItem, so one pass writes the rows once.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null data the name stays null and exported false.
            if (item != null) {
                itemName = item.getName();
                itemExported = item.isExported();
                itemPermission = item.getPermission();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
            // The yes and no texts are string resources looked up on each pass, not values taken
            // from the item.
            this.exportedItem.setValueText(exportedItem.getResources().getString(itemExported ? R.string.value_yes : R.string.value_no));
            // A null permission, including the one from a null item, shows the placeholder
            // instead.
            this.permissionItem.setValueText(itemPermission != null ? itemPermission : permissionItem.getResources().getString(R.string.value_not_available));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
