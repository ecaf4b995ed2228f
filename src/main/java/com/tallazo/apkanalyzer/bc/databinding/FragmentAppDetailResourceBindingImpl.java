/*
 * Binds one ResourceData value onto seventeen DetailItemView rows, one count per resource kind,
 * plus an empty-state TextView. The flow matches the general detail binding: setResourceData
 * stores the value and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings takes and
 * clears the bits under the object lock, reads every count, or uses 0 when the data is null. It
 * writes the counts and visibilities only when one of those two bits was set, and mDirtyFlags is
 * the only state shared between the setters and the bind pass.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.ResourceData;

public class FragmentAppDetailResourceBindingImpl extends FragmentAppDetailResourceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at all bits set so hasPendingBindings is true until the constructor's invalidateAll
     * narrows it to 2L.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView18;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentAppDetailResourceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout's 19 views are mapped into slots: 0 is the scroll root, 1 to 17 are the rows
        // and 18 is the empty-state text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentAppDetailResourceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument position follows the superclass parameters, so audioItem receives bindings[1],
        // numberItem bindings[16] and animatorItem bindings[2]. The index is the view's slot in
        // the mapped array, so reordering these arguments would wire rows to the wrong views.
        super(bindingComponent, root, 0
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[16]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[2]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[17]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[6]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[10]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[5]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[8]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[9]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[4]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[14]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[3]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[15]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[11]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[7]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[12]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[13]
            );
        this.audioItem.setTag(null);
        this.numberItem.setTag(null);
        this.animatorItem.setTag(null);
        this.animationItem.setTag(null);
        this.boolItem.setTag(null);
        this.arrayItem.setTag(null);
        this.idItem.setTag(null);
        this.interpolatorItem.setTag(null);
        this.layoutItem.setTag(null);
        this.menuItem.setTag(null);
        this.fontItem.setTag(null);
        this.mipmapItem.setTag(null);
        this.colorItem.setTag(null);
        this.drawableItem.setTag(null);
        this.rawItem.setTag(null);
        this.xmlItem.setTag(null);
        this.stringItem.setTag(null);
        androidx.core.widget.NestedScrollView mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0 = mboundView0;
        this.mboundView0.setTag(null);
        android.widget.TextView mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18 = mboundView18;
        this.mboundView18.setTag(null);
        setRootTag(root);
        // The first pass runs with mResourceData null, so it hides the rows and shows the
        // empty-state text.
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
        synchronized(this) {
                // Replacing the word with bit 0x2 forces a full pass that recomputes every count
                // from mResourceData.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing here that triggers a rebind.
        return false;
    }

    @Override
    public void setResourceData(@Nullable com.tallazo.apkanalyzer.bc.model.detail.ResourceData ResourceData) {
        this.mResourceData = ResourceData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of bindable property id 1 are notified before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and reset happen together so a setResourceData during the pass sets a
            // new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ResourceData resourceData = mResourceData;
        // Nonzero only after setResourceData (0x1) or invalidateAll (0x2).
        long changed = dirtyFlags & 0x3L;
        // Rows show unless the data is null, which sets GONE below.
        int contentVisibility = View.VISIBLE;
        int emptyVisibility;
        int drawableCount;
        int idCount;
        int rawCount;
        int layoutCount;
        int mipmapCount;
        int stringCount;
        int animatorCount;
        int colorCount;
        int boolCount;
        int interpolatorCount;
        int menuCount;
        int fontCount;
        int animationCount;
        int arrayCount;
        int numberCount;
        int xmlCount;
        int audioCount;
        if (changed != 0L) {
            if (resourceData != null) {
                // Each count comes straight from its getter; example: getDrawableCount() returning
                // 42 ends with 42 passed to drawableItem.setValueText.
                drawableCount = resourceData.getDrawableCount();
                idCount = resourceData.getIdCount();
                rawCount = resourceData.getRawCount();
                layoutCount = resourceData.getLayoutCount();
                mipmapCount = resourceData.getMipmapCount();
                stringCount = resourceData.getStringCount();
                animatorCount = resourceData.getAnimatorCount();
                colorCount = resourceData.getColorCount();
                boolCount = resourceData.getBoolCount();
                interpolatorCount = resourceData.getInterpolatorCount();
                menuCount = resourceData.getMenuCount();
                fontCount = resourceData.getFontCount();
                animationCount = resourceData.getAnimationCount();
                arrayCount = resourceData.getArrayCount();
                numberCount = resourceData.getNumberCount();
                xmlCount = resourceData.getXmlCount();
                audioCount = resourceData.getAudioCount();
            } else {
                // Null data yields zero for every count, but those rows are set GONE below, so the
                // zeros are not seen.
                drawableCount = 0;
                idCount = 0;
                rawCount = 0;
                layoutCount = 0;
                mipmapCount = 0;
                stringCount = 0;
                animatorCount = 0;
                colorCount = 0;
                boolCount = 0;
                interpolatorCount = 0;
                menuCount = 0;
                fontCount = 0;
                animationCount = 0;
                arrayCount = 0;
                numberCount = 0;
                xmlCount = 0;
                audioCount = 0;
            }
            boolean noData = resourceData == null;
            dirtyFlags |= noData ? (0x8L | 0x20L) : (0x4L | 0x10L);
            // the empty-state text is shown only while there is no data
            emptyVisibility = noData ? View.VISIBLE : View.GONE;
            if (noData) {
                contentVisibility = View.GONE;
            }
        } else {
            // With no change bit set the view writes below are skipped, so these zeros only give
            // the locals a definite value, as Java requires before use.
            emptyVisibility = 0;
            drawableCount = 0;
            idCount = 0;
            rawCount = 0;
            layoutCount = 0;
            mipmapCount = 0;
            stringCount = 0;
            animatorCount = 0;
            colorCount = 0;
            boolCount = 0;
            interpolatorCount = 0;
            menuCount = 0;
            fontCount = 0;
            animationCount = 0;
            arrayCount = 0;
            numberCount = 0;
            xmlCount = 0;
            audioCount = 0;
        }
        // Same test as changed. Example: setResourceData(null) sets bit 0x1, so every row goes
        // GONE and mboundView18 becomes VISIBLE.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.audioItem.setVisibility(contentVisibility);
            this.audioItem.setValueText(audioCount);
            this.numberItem.setVisibility(contentVisibility);
            this.numberItem.setValueText(numberCount);
            this.animatorItem.setVisibility(contentVisibility);
            this.animatorItem.setValueText(animatorCount);
            this.animationItem.setVisibility(contentVisibility);
            this.animationItem.setValueText(animationCount);
            this.boolItem.setVisibility(contentVisibility);
            this.boolItem.setValueText(boolCount);
            this.arrayItem.setVisibility(contentVisibility);
            this.arrayItem.setValueText(arrayCount);
            this.idItem.setVisibility(contentVisibility);
            this.idItem.setValueText(idCount);
            this.interpolatorItem.setVisibility(contentVisibility);
            this.interpolatorItem.setValueText(interpolatorCount);
            this.layoutItem.setVisibility(contentVisibility);
            this.layoutItem.setValueText(layoutCount);
            this.menuItem.setVisibility(contentVisibility);
            this.menuItem.setValueText(menuCount);
            this.fontItem.setVisibility(contentVisibility);
            this.fontItem.setValueText(fontCount);
            this.mipmapItem.setVisibility(contentVisibility);
            this.mipmapItem.setValueText(mipmapCount);
            this.colorItem.setVisibility(contentVisibility);
            this.colorItem.setValueText(colorCount);
            this.drawableItem.setVisibility(contentVisibility);
            this.drawableItem.setValueText(drawableCount);
            this.rawItem.setVisibility(contentVisibility);
            this.rawItem.setValueText(rawCount);
            this.xmlItem.setVisibility(contentVisibility);
            this.xmlItem.setValueText(xmlCount);
            this.stringItem.setVisibility(contentVisibility);
            this.stringItem.setValueText(stringCount);
            this.mboundView18.setVisibility(emptyVisibility);
        }
    }

}
