/*
 * Binds one GeneralData value onto twenty DetailItemView rows and an empty-state TextView of an
 * app-detail screen. setGeneral stores the value, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings later takes and clears those bits under the object
 * lock, derives display strings and visibilities from the value, and writes them to the views only
 * when one of the two bits was set. The dirty word mDirtyFlags is the only state shared between
 * the setters and the bind pass, and every access to it after construction is synchronized on
 * this.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.model.detail.AppSource;
import com.tallazo.apkanalyzer.bc.model.detail.GeneralData;
import com.tallazo.apkanalyzer.bc.util.InstallLocationHelper;

public class FragmentAppDetailGeneralBindingImpl extends FragmentAppDetailGeneralBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set so the binding reports pending work at once. The constructor's
     * invalidateAll then replaces it with 2L, so any bit above 0x3 seen in executeBindings was set
     * inside that method itself.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView21;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentAppDetailGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 22 views into an array indexed 0 to 21. Slot 0 is the
        // scroll root, 1 to 20 are the rows and 21 is the empty-state text, and the private
        // constructor reads each slot by that index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentAppDetailGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, so argument position
        // alone decides which row field receives which mapped view, and moving one argument
        // rewires a row. The 0 is the count of observable local fields, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[15]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[18]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[9]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[10]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[8]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[16]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[19]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[17]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[20]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[14]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[13]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[2]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[3]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[6]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[12]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[11]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[7]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[5]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[4]
            );
        // Each captured view's tag is reset to null once the view is held in a field.
        this.nameItem.setTag(null);
        this.apkSizeItem.setTag(null);
        this.versionNameItem.setTag(null);
        this.sourceItem.setTag(null);
        this.sizeItem.setTag(null);
        this.dataDirItem.setTag(null);
        this.minSdkItem.setTag(null);
        this.updateTimeItem.setTag(null);
        this.installLocationItem.setTag(null);
        this.installTimeItem.setTag(null);
        this.uidItem.setTag(null);
        this.processIdItem.setTag(null);
        this.processItem.setTag(null);
        this.sharedUserItem.setTag(null);
        this.systemAppItem.setTag(null);
        this.targetSdkItem.setTag(null);
        this.dataSizeItem.setTag(null);
        this.permissionsItem.setTag(null);
        this.activitiesItem.setTag(null);
        this.servicesItem.setTag(null);
        androidx.core.widget.NestedScrollView mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0 = mboundView0;
        this.mboundView0.setTag(null);
        android.widget.TextView mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21 = mboundView21;
        this.mboundView21.setTag(null);
        // Ties this binding to the root view so DataBindingUtil can find it from that view later.
        setRootTag(root);
        // Schedules the first pass even if setGeneral is never called; with general still null,
        // that pass hides every row and shows the empty-state text.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the -1L start value, means a bind pass still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops other pending bits, because a pass with bit
                // 0x2 recomputes every value from general anyway.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void setGeneral(@Nullable com.tallazo.apkanalyzer.bc.model.detail.GeneralData General) {
        // The field is written before its bit is set. A bind that reads general after clearing
        // the flags therefore never sees a set bit with an old value.
        this.general = General;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for bindable property id 1 are told of the new value before the
        // rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing in one synchronized step means a setGeneral that lands during
            // the pass sets a fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // general is read only after the flags are cleared, which pairs with the write order in
        // setGeneral.
        GeneralData general = this.general;
        // Nonzero when setGeneral (0x1) or invalidateAll (0x2) has run since the last pass; only
        // then are values recomputed and views written.
        long changed = dirtyFlags & 0x3L;
        int contentVisibility = 0;
        int emptyVisibility = 0;
        boolean hasInstallTime = false;
        boolean hasLastUpdateTime = false;
        boolean hasDataSize = false;
        boolean hasProcessId = false;
        Long installTime = null;
        Long lastUpdateTime = null;
        Integer dataSize = null;
        Integer processId = null;
        Integer totalPermissions = null;
        long totalActivities = 0L;
        String name = null;
        String versionName = null;
        String dataDir = null;
        String minSdk = null;
        String size = null;
        String uid = null;
        String process = null;
        String sharedUserId = null;
        String targetSdk = null;
        String totalServices = null;
        String systemAppLabel = null;
        String installLocationLabel = null;
        String apkSizeText = null;
        String sourceText = null;

        if (changed != 0L) {
            boolean systemApp;
            String installLocation;
            AppSource source;
            long apkSize;
            if (general != null) {
                installTime = general.getInstallTime();
                systemApp = general.isSystemApp();
                installLocation = general.getInstallLocation();
                totalActivities = general.getTotalActivities();
                lastUpdateTime = general.getLastUpdateTime();
                totalServices = general.getTotalServices();
                apkSize = general.getApkSize();
                totalPermissions = general.getTotalPermissions();
                sharedUserId = general.getSharedUserId();
                size = general.getSize();
                dataSize = general.getDataSize();
                uid = general.getUid();
                dataDir = general.getDataDir();
                minSdk = general.getMinSdk();
                versionName = general.getVersionName();
                processId = general.getProcessId();
                process = general.getProcess();
                targetSdk = general.getTargetSdk();
                source = general.getSource();
                name = general.getName();
            } else {
                apkSize = 0L;
                installLocation = null;
                source = null;
                systemApp = false;
            }
            dirtyFlags |= systemApp ? 0x8L : 0x4L;
            boolean noData = general == null;
            dirtyFlags |= noData ? (0x20L | 0x80L) : (0x10L | 0x40L);
            hasInstallTime = installTime != null;
            // Picks the yes or no string resource; with general null, systemApp stays false, so
            // the label is the no string, though the rows are hidden then.
            systemAppLabel = systemAppItem.getResources().getString(systemApp ? R.string.value_yes : R.string.value_no);
            installLocationLabel = InstallLocationHelper.getLocationLabel(installLocation);
            hasLastUpdateTime = lastUpdateTime != null;
            // Turns the byte count into a short localized size; with general null, apkSize is 0
            // but the row is hidden.
            apkSizeText = Formatter.formatShortFileSize(getRoot().getContext(), apkSize);
            hasDataSize = dataSize != null;
            hasProcessId = processId != null;
            // the empty-state text is shown only while there is no data
            emptyVisibility = noData ? View.VISIBLE : View.GONE;
            contentVisibility = noData ? View.GONE : View.VISIBLE;
            // Bit 0x8000 is set only when installTime is non-null, and the block below formats the
            // time only under that bit, so safeUnbox never receives null there. Example:
            // installTime = 1000L sets 0x8000 and yields a numeric date with time, while a null
            // installTime leaves the bit clear and the text null.
            dirtyFlags |= hasInstallTime ? 0x8000L : 0x4000L;
            dirtyFlags |= hasLastUpdateTime ? 0x2000L : 0x1000L;
            dirtyFlags |= hasDataSize ? 0x800L : 0x400L;
            dirtyFlags |= hasProcessId ? 0x200L : 0x100L;
            sourceText = source != null ? source.toString() : null;
        }
        // Boxed values become text only when present. Bits 0x800 and 0x200 mirror hasDataSize and
        // hasProcessId, so a null dataSize or processId gives a null row value rather than the
        // text null.
        String dataSizeText = (dirtyFlags & 0x800L) != 0L && dataSize != null ? dataSize.toString() : null;
        String processIdText = (dirtyFlags & 0x200L) != 0L && processId != null ? processId.toString() : null;
        String installTimeText;
        if ((dirtyFlags & 0x8000L) != 0L) {
            long installTimeValue = ViewDataBinding.safeUnbox(installTime);
            installTimeText = DateUtils.formatDateTime(getRoot().getContext(), installTimeValue,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
        } else {
            installTimeText = null;
        }
        String lastUpdateTimeText;
        if ((dirtyFlags & 0x2000L) != 0L) {
            long lastUpdateTimeValue = ViewDataBinding.safeUnbox(lastUpdateTime);
            lastUpdateTimeText = DateUtils.formatDateTime(getRoot().getContext(), lastUpdateTimeValue,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
        } else {
            lastUpdateTimeText = null;
        }
        // Applies the same null rule again to all four optional values. When neither change bit is
        // set, every derived text is cleared, but no view is written in that case.
        if (changed != 0L) {
            if (!hasProcessId) {
                processIdText = null;
            }
            if (!hasDataSize) {
                dataSizeText = null;
            }
            if (!hasLastUpdateTime) {
                lastUpdateTimeText = null;
            }
            if (!hasInstallTime) {
                installTimeText = null;
            }
        } else {
            lastUpdateTimeText = null;
            installTimeText = null;
            processIdText = null;
            dataSizeText = null;
        }
        // Each row gets the shared contentVisibility (GONE without data, VISIBLE otherwise) and
        // its value, and the empty-state view gets the opposite visibility. Example:
        // setGeneral(null) sets bit 0x1, so all twenty rows go GONE and mboundView21 becomes
        // VISIBLE.
        if (changed != 0L) {
            this.nameItem.setVisibility(contentVisibility);
            this.nameItem.setValueText(name);
            this.apkSizeItem.setVisibility(contentVisibility);
            this.apkSizeItem.setValueText(apkSizeText);
            this.versionNameItem.setVisibility(contentVisibility);
            this.versionNameItem.setValueText(versionName);
            this.sourceItem.setVisibility(contentVisibility);
            this.sourceItem.setValueText(sourceText);
            this.sizeItem.setVisibility(contentVisibility);
            this.sizeItem.setValueText(size);
            this.dataDirItem.setVisibility(contentVisibility);
            this.dataDirItem.setValueText(dataDir);
            this.minSdkItem.setVisibility(contentVisibility);
            this.minSdkItem.setValueText(minSdk);
            this.updateTimeItem.setVisibility(contentVisibility);
            this.updateTimeItem.setValueText(lastUpdateTimeText);
            this.installLocationItem.setVisibility(contentVisibility);
            this.installLocationItem.setValueText(installLocationLabel);
            this.installTimeItem.setVisibility(contentVisibility);
            this.installTimeItem.setValueText(installTimeText);
            this.uidItem.setVisibility(contentVisibility);
            this.uidItem.setValueText(uid);
            this.processIdItem.setVisibility(contentVisibility);
            this.processIdItem.setValueText(processIdText);
            this.processItem.setVisibility(contentVisibility);
            this.processItem.setValueText(process);
            this.sharedUserItem.setVisibility(contentVisibility);
            this.sharedUserItem.setValueText(sharedUserId);
            this.systemAppItem.setVisibility(contentVisibility);
            this.systemAppItem.setValueText(systemAppLabel);
            this.targetSdkItem.setVisibility(contentVisibility);
            this.targetSdkItem.setValueText(targetSdk);
            this.dataSizeItem.setVisibility(contentVisibility);
            this.dataSizeItem.setValueText(dataSizeText);
            this.permissionsItem.setVisibility(contentVisibility);
            this.permissionsItem.setValueText(totalPermissions);
            this.activitiesItem.setVisibility(contentVisibility);
            this.activitiesItem.setValueText(totalActivities);
            this.servicesItem.setVisibility(contentVisibility);
            this.servicesItem.setValueText(totalServices);
            this.mboundView21.setVisibility(emptyVisibility);
        }
    }

}
