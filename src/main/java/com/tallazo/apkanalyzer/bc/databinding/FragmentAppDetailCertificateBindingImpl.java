/*
 * Fills the certificate detail screen from a CertificateData. setCertificate and invalidateAll
 * each set a dirty bit and request a rebind. executeBindings then takes the bits under the lock,
 * reads every certificate field once, and formats the two dates as numeric date and time. It then
 * writes value text and visibility to all twelve items. With a null certificate the items are
 * hidden and a separate empty text is shown, and the certificate field and dirty bits are the only
 * state the setter and the pass share.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.CertificateData;

public class FragmentAppDetailCertificateBindingImpl extends FragmentAppDetailCertificateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in the layout carries a binding tag; no id-only views need extra
     * slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mRootView;
    @NonNull
    private final android.widget.TextView mEmptyText;

    // each bit represents the index of bindable field to check for dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAppDetailCertificateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, the twelve items at 1 to 12 and the empty text at 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAppDetailCertificateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; for example
        // algorithmItem comes from slot 5 and fingerprintItem from slot 1.
        super(bindingComponent, root, 0
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[5]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[3]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[9]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[7]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[8]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[4]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[6]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[1]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[2]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[12]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[10]
            , (com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView) bindings[11]
            );
        this.algorithmItem.setTag(null);
        this.notBeforeItem.setTag(null);
        this.subjectItem.setTag(null);
        this.issuerItem.setTag(null);
        this.serialItem.setTag(null);
        this.signatureItem.setTag(null);
        this.versionItem.setTag(null);
        this.fingerprintItem.setTag(null);
        this.notAfterItem.setTag(null);
        this.publicKeyItem.setTag(null);
        this.ownerItem.setTag(null);
        this.md5Item.setTag(null);
        this.mRootView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mRootView.setTag(null);
        // The empty text has no public field; only this class controls it.
        this.mEmptyText = (android.widget.TextView) bindings[13];
        this.mEmptyText.setTag(null);
        setRootTag(root);
        // Requests the first pass, which runs with a null certificate unless setCertificate is
        // called before it runs, so the empty text shows until data arrives.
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
                // Bit 0x2 means invalidation and 0x1 means a new certificate; assigning drops a
                // pending 0x1, which does no harm because the pass tests both bits together and
                // always reads the current field.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are bound, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCertificate(@Nullable CertificateData Certificate) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.certificate = Certificate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, then schedules the pass through the base class.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that a setter call during the pass sets its bit
            // again and schedules another pass rather than being missed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once so every view in this pass sees the same certificate even if the
        // setter runs concurrently.
        CertificateData certificate = this.certificate;
        java.lang.String formattedNotAfter = null;
        java.lang.String formattedNotBefore = null;
        int emptyTextVisibility = 0;
        java.lang.String certificateSerial = null;
        java.lang.String certificateSubject = null;
        int certificateVersion = 0;
        java.lang.String certificateOwner = null;
        java.lang.String certificateSignature = null;
        java.lang.String certificateFingerprint = null;
        java.lang.String certificateAlgorithm = null;
        int itemVisibility = 0;
        java.lang.String certificatePublicKey = null;
        java.util.Date certificateNotAfter = null;
        java.lang.String certificateIssuer = null;
        java.lang.String certificateMd5 = null;
        long notBeforeTime = 0;
        java.util.Date certificateNotBefore = null;
        long notAfterTime = 0;
        boolean certificateNull = (certificate) == (null);

        // Either bit triggers the full update, since there is only one variable.
        if ((dirtyFlags & 0x3L) != 0) {
            // Records in the local copy which outcome of the null test holds, in bits above the
            // two input flags.
            if (certificateNull) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
            // With a null certificate every string stays null and the version stays 0.
            if (certificate != null) {
                // read certificate.getSubject()
                certificateSubject = certificate.getSubject();
                // read certificate.getOwner()
                certificateOwner = certificate.getOwner();
                // read certificate.getAlgorithm()
                certificateAlgorithm = certificate.getAlgorithm();
                // read certificate.getPublicKey()
                certificatePublicKey = certificate.getPublicKey();
                // read certificate.getNotBefore()
                certificateNotBefore = certificate.getNotBefore();
                // read certificate.getVersion()
                certificateVersion = certificate.getVersion();
                // read certificate.getIssuer()
                certificateIssuer = certificate.getIssuer();
                // read certificate.getSerial()
                certificateSerial = certificate.getSerial();
                // read certificate.getFingerprint()
                certificateFingerprint = certificate.getFingerprint();
                // read certificate.getSignature()
                certificateSignature = certificate.getSignature();
                // read certificate.getMd5()
                certificateMd5 = certificate.getMd5();
                // read certificate.getNotAfter()
                certificateNotAfter = certificate.getNotAfter();
            }


            // With no certificate the items collapse and only the empty text shows; otherwise the
            // reverse.
            emptyTextVisibility = ((certificateNull) ? (View.VISIBLE) : (View.GONE));
            itemVisibility = ((certificateNull) ? (View.GONE) : (View.VISIBLE));
            // A missing date leaves its time at 0, so the item shows the date for time 0 rather
            // than nothing; with a null certificate both dates are formatted this way, but their
            // items are hidden.
            if(certificateNotBefore != null) {
                // read certificate.getNotBefore().getTime()
                notBeforeTime = certificateNotBefore.getTime();
            }
            if(certificateNotAfter != null) {
                // read certificate.getNotAfter().getTime()
                notAfterTime = certificateNotAfter.getTime();
            }


            // read DateUtils.formatDateTime(getRoot().getContext(), notBeforeTime, FORMAT_NUMERIC_DATE | FORMAT_SHOW_DATE | FORMAT_SHOW_TIME)
            formattedNotBefore = DateUtils.formatDateTime(getRoot().getContext(), notBeforeTime, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
            // read DateUtils.formatDateTime(getRoot().getContext(), notAfterTime, FORMAT_NUMERIC_DATE | FORMAT_SHOW_DATE | FORMAT_SHOW_TIME)
            formattedNotAfter = DateUtils.formatDateTime(getRoot().getContext(), notAfterTime, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        }
        // Views are written only in passes where bit 0x1 or 0x2 was set, so repeated passes with
        // no change do not touch them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.algorithmItem.setVisibility(itemVisibility);
            this.algorithmItem.setValueText(certificateAlgorithm);
            this.notBeforeItem.setVisibility(itemVisibility);
            this.notBeforeItem.setValueText(formattedNotBefore);
            this.subjectItem.setVisibility(itemVisibility);
            this.subjectItem.setValueText(certificateSubject);
            this.issuerItem.setVisibility(itemVisibility);
            this.issuerItem.setValueText(certificateIssuer);
            this.serialItem.setVisibility(itemVisibility);
            this.serialItem.setValueText(certificateSerial);
            this.signatureItem.setVisibility(itemVisibility);
            this.signatureItem.setValueText(certificateSignature);
            this.versionItem.setVisibility(itemVisibility);
            // The version is passed as an int, unlike the other items' text values.
            this.versionItem.setValueText(certificateVersion);
            this.fingerprintItem.setVisibility(itemVisibility);
            this.fingerprintItem.setValueText(certificateFingerprint);
            this.notAfterItem.setVisibility(itemVisibility);
            this.notAfterItem.setValueText(formattedNotAfter);
            this.publicKeyItem.setVisibility(itemVisibility);
            this.publicKeyItem.setValueText(certificatePublicKey);
            this.ownerItem.setVisibility(itemVisibility);
            this.ownerItem.setValueText(certificateOwner);
            this.md5Item.setVisibility(itemVisibility);
            this.md5Item.setValueText(certificateMd5);
            // The empty text's visibility is set last, in the same pass as the items, so the two
            // never disagree after a pass.
            this.mEmptyText.setVisibility(emptyTextVisibility);
        }
    }
}
