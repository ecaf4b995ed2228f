/*
 * Binds the about layout, which has no data variables. The constructor maps the inflated tree into
 * an eight-slot array, passes the button and version text up to the base class, and calls
 * invalidateAll. The first executeBindings pass then attaches the click listener and writes the
 * version string. A click reaches onClick through a callback listener with id 1 and opens the app
 * page for this app's own package. One dirty bit, guarded by the object's lock, is the only state
 * shared between invalidation and binding.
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

public class FragmentAboutBindingImpl extends FragmentAboutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions get slots 3 to 7; slots 0 to 2 hold the root, the
        // button and the version text.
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

    public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.versionText.setTag(null);
        // Slot 0 is the root LinearLayout, kept privately rather than in the base class.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mActionClickListener = new OnClickListener(this, 1);
        // Must follow the listener's creation, since the pass it schedules hands
        // mActionClickListener to the button.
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
                // With no variables, bit 0x1 is the only flag, so assigning it is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * sourceId is not checked because this class creates one listener.
     */
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        if (getRoot().getContext() != null) {
            String packageName = getRoot().getContext().getPackageName();
            AppOperations.openAppPage(getRoot().getContext(), packageName);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so that an invalidateAll arriving during the pass sets
            // the bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.actionButton.setOnClickListener(mActionClickListener);
            TextViewBindingAdapter.setText(this.versionText, "1.21");
        }
    }
}
