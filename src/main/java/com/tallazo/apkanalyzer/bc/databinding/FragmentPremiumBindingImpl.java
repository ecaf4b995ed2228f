/*
 * Binds the premium screen's layout. It gathers the views into slots, fills two text views with
 * HTML-formatted string resources and makes linkButton open a URL. The constructor maps the views,
 * creates the click listener and calls invalidateAll, which sets the only dirty bit and schedules
 * executeBindings. No variable is bound, so only invalidateAll ever marks this binding dirty
 * again.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.generated.callback.OnClickListener;

public class FragmentPremiumBindingImpl extends FragmentPremiumBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id rather than by tag, so the title and
        // the two label views land in slots 4, 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.premium_title_text, 4);
        sViewsWithIds.put(R.id.premium_link_label_text, 5);
        sViewsWithIds.put(R.id.premium_detail_label_text, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Seven slots: 0 is the root LinearLayout, 1 and 2 are the two HTML text views, 3 is
        // linkButton (the only Button) and 4 to 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in slot order, and each cast
        // must match the view type in the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.infoText.setTag(null);
        this.detailText.setTag(null);
        this.linkButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock means an invalidateAll that arrives during the
            // writes below schedules a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(infoText, android.text.Html.fromHtml(infoText.getResources().getString(R.string.premium_info_html)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(detailText, android.text.Html.fromHtml(detailText.getResources().getString(R.string.premium_detail_html)));

            this.linkButton.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void onCallbackClick(int callbackArg_0, android.view.View callbackArg_1) {

        // Both click arguments are ignored; the URL comes from premium_link_url and the context
        // comes from the root view.
        com.tallazo.apkanalyzer.bc.util.file.AppOperations.openLink(getRoot().getContext(), (linkButton.getResources().getString(R.string.premium_link_url)));
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
