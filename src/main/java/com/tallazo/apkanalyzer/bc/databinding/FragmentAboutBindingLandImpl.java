/*
 * Binds the about layout with the same steps as the other about-screen binding in this package.
 * Eight view slots are mapped from the inflated tree, the button and version text go to the base
 * class, and invalidateAll schedules a first pass. That pass attaches the click listener and sets
 * the fixed version string. A click enters onClick through callback id 1 and opens the app page
 * for the running app's package name. Binding work is driven by a single dirty bit, read and
 * cleared under the object's lock.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.generated.callback.OnClickListener;
import com.tallazo.apkanalyzer.bc.util.file.AppOperations;

public class FragmentAboutBindingLandImpl extends FragmentAboutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 7 go to views with ids and no binding expressions, leaving slots 0 to 2 for
        // the root, button and version text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_version_label_text, 3);
        sViewsWithIds.put(R.id.about_desc_text, 4);
        sViewsWithIds.put(R.id.about_thanks_text, 5);
        sViewsWithIds.put(R.id.about_credit_text, 6);
        sViewsWithIds.put(R.id.about_thanks_label_text, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mActionClickListener;

    // each bit represents the index of bindable field to check for dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAboutBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Removes the binding tags from the bound views once they have been found.
        this.actionButton.setTag(null);
        this.versionText.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mActionClickListener = new OnClickListener(this, 1);
        // Has to run after mActionClickListener is assigned, because the pass it requests sets
        // that listener on the button.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag this class uses, so a plain assignment marks all
                // bindings dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // No page is opened when the root view has no context.
        if (getRoot().getContext() != null) {
            String packageName = getRoot().getContext().getPackageName();
            AppOperations.openAppPage(getRoot().getContext(), packageName);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means an invalidation during the pass
            // re-arms the bit and asks for a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.actionButton.setOnClickListener(mActionClickListener);
            TextViewBindingAdapter.setText(this.versionText, "1.21");
        }
    }
}
