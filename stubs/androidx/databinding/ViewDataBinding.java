// Stand-in for the androidx data binding runtime's ViewDataBinding (not served here): finds the bound views and runs the generated bindings on the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every generated binding. A subclass marks itself dirty and calls requestRebind; one pass
 * of executeBindings then runs on the main looper, however many requests came before it.
 */
public abstract class ViewDataBinding {

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // Runs even while the root is detached from its window, whereas the library waits for
            // the view to be attached before executing.
            executePendingBindings();
        }
    };
    /** True while a pass is posted and has not yet run: later requests join that pass. */
    private boolean mPendingRebind;
    /** True while executeBindings runs, so a request made from inside it is posted, not nested. */
    private boolean mIsExecutingPendingBindings;

    /** Only the layout inflated from generated code uses this, as a type; it is always null here. */
    protected static class IncludedLayouts {
    }

    /**
     * The component and localFieldCount are ignored: unlike the library, no listeners are kept for
     * observable local fields, so nothing here ever calls onFieldChange.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /**
     * Nothing in the app registers property callbacks on a binding (no addOnPropertyChangedCallback
     * caller), so there is no one to notify.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * The app never looks a binding up from its root view (no DataBindingUtil.getBinding caller),
     * so the link is not recorded.
     */
    protected void setRootTag(View view) {
    }

    /** Posts one pass of executePendingBindings to the main looper unless one is already posted. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posts through a Handler in every case, whereas the library uses a Choreographer frame
        // callback where one is available and skips the rebind while its lifecycle owner is below
        // STARTED.
        mUiHandler.post(mRebindRunnable);
    }

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Collects the views of a binding layout into an array indexed by slot: the root goes to slot
     * 0, a view tagged "binding_N" to slot N, and an untagged view whose id is a key of
     * viewsWithIds to that key's slot if the slot is still empty. Slots never found stay null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapChildBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapChildBindings(View view, Object[] bindings,
            SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            int index = -1;
            if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
                index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            } else if (tag == null && viewsWithIds != null && child.getId() != View.NO_ID) {
                index = viewsWithIds.get(child.getId(), -1);
            }
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = child;
            }
            mapChildBindings(child, bindings, viewsWithIds);
        }
    }
}
