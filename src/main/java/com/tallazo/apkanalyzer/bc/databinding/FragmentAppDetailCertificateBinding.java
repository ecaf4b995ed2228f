/*
 * Declares the certificate detail screen's binding: twelve detail item views, one per certificate
 * attribute, plus a bindable certificate that subclasses turn into the items' text and visibility.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.CertificateData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView;

public abstract class FragmentAppDetailCertificateBinding extends ViewDataBinding {
  /**
   * Read by the binding pass; set through setCertificate so the change is flagged and a rebind is
   * requested.
   */
  @Bindable
  protected CertificateData certificate;

  @NonNull
  public final DetailItemView algorithmItem;

  @NonNull
  public final DetailItemView notBeforeItem;

  @NonNull
  public final DetailItemView subjectItem;

  @NonNull
  public final DetailItemView issuerItem;

  @NonNull
  public final DetailItemView serialItem;

  @NonNull
  public final DetailItemView signatureItem;

  @NonNull
  public final DetailItemView versionItem;

  @NonNull
  public final DetailItemView fingerprintItem;

  @NonNull
  public final DetailItemView notAfterItem;

  @NonNull
  public final DetailItemView publicKeyItem;

  @NonNull
  public final DetailItemView ownerItem;

  @NonNull
  public final DetailItemView md5Item;

  /**
   * Assigns each of the twelve views to the field of the same name; a subclass must pass its views
   * in this parameter order.
   */
  protected FragmentAppDetailCertificateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailItemView algorithmItem, DetailItemView notBeforeItem,
      DetailItemView subjectItem, DetailItemView issuerItem, DetailItemView serialItem,
      DetailItemView signatureItem, DetailItemView versionItem, DetailItemView fingerprintItem,
      DetailItemView notAfterItem, DetailItemView publicKeyItem, DetailItemView ownerItem,
      DetailItemView md5Item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.algorithmItem = algorithmItem;
    this.notBeforeItem = notBeforeItem;
    this.subjectItem = subjectItem;
    this.issuerItem = issuerItem;
    this.serialItem = serialItem;
    this.signatureItem = signatureItem;
    this.versionItem = versionItem;
    this.fingerprintItem = fingerprintItem;
    this.notAfterItem = notAfterItem;
    this.publicKeyItem = publicKeyItem;
    this.ownerItem = ownerItem;
    this.md5Item = md5Item;
  }

  /**
   * Null is allowed; the shown implementation then hides the items and shows its empty text
   * instead.
   */
  public abstract void setCertificate(@Nullable CertificateData certificate);
}
