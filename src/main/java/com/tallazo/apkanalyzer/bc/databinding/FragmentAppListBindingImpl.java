/*
 * Connects an AppListViewModel to the fragment's RecyclerView by handing the view model's adapter
 * to the list. Setters and invalidateAll only record bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock, and it touches the
 * list only when a bit is set. The constructor maps every view before its invalidateAll call,
 * because the first pass needs recyclerView.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.ui.activity.applist.searchable.AppListViewModel;

/**
 * Binds the app list to the view model's adapter. The loading and empty states are LiveData that
 * need a lifecycle to observe, so the fragment shows those itself.
 */
public class FragmentAppListBindingImpl extends FragmentAppListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to its index in the bindings array. This puts the progress bar,
        // text and button in slots 2 to 4, which the constructor then casts.
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression are found by id.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.floatingActionButton, 4);
    }

    public FragmentAppListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots: the root coordinator at 0, the list at 1, then the progress bar, the empty
        // text and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAppListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // mapBindings has already found these views, so their tags are cleared here. setRootTag
        // then links this binding to the root view.
        this.coordinatorLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);

        // The dirty field starts with every bit set, and this call replaces that with 0x2. The
        // first pass therefore runs the adapter block even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind, and bit 0x1 marks a new viewModel.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, counts as a pending binding.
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
    public void setViewModel(@Nullable AppListViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        AppListViewModel viewModel = this.mViewModel;
        androidx.recyclerview.widget.RecyclerView.Adapter<?> viewModelAdapter = null;

        // Either bit runs the block. After construction (0x2) followed by setViewModel (0x1), the
        // flags are 0x3, and one pass calls getAdapter once. A later pass with neither bit set
        // leaves the list alone.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the list has no adapter.
            if (viewModel != null) {
                viewModelAdapter = viewModel.getAdapter();
            }
            // Set only when it differs, so a rebind keeps the list's scroll position.
            if (this.recyclerView.getAdapter() != viewModelAdapter) {
                this.recyclerView.setAdapter(viewModelAdapter);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
