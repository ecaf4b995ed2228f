/*
 * Declares the five DetailItemView rows and the three bindable values of a permission's general
 * page. It leaves the three setters to a subclass, which writes the values into the rows. The rows
 * are final and fixed at construction, so a subclass must pass them in the constructor's order.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.PermissionData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView;

/**
 * Base for the general page of a permission: its name, label and description, and how many apps
 * are granted it and not granted it.
 */
public abstract class FragmentPermissionDetailGeneralBinding extends ViewDataBinding {
  @NonNull
  public final DetailItemView nameItem;

  @NonNull
  public final DetailItemView labelItem;

  @NonNull
  public final DetailItemView descriptionItem;

  @NonNull
  public final DetailItemView grantedItem;

  @NonNull
  public final DetailItemView notGrantedItem;

  /**
   * This is the last value given to setPermissionData; it may be null.
   */
  @Bindable
  protected PermissionData mPermissionData;

  /**
   * The count is an int, so it reads 0 rather than null until it is set; the same holds for
   * mNotGrantedCount.
   */
  @Bindable
  protected int mGrantedCount;

  @Bindable
  protected int mNotGrantedCount;

  /**
   * The five views are positional and all of one type. A caller that swaps two of them still
   * compiles but fills the wrong rows.
   */
  protected FragmentPermissionDetailGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailItemView nameItem, DetailItemView labelItem,
      DetailItemView descriptionItem, DetailItemView grantedItem, DetailItemView notGrantedItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameItem = nameItem;
    this.labelItem = labelItem;
    this.descriptionItem = descriptionItem;
    this.grantedItem = grantedItem;
    this.notGrantedItem = notGrantedItem;
  }

  public abstract void setPermissionData(@Nullable PermissionData permissionData);

  public abstract void setGrantedCount(int grantedCount);

  public abstract void setNotGrantedCount(int notGrantedCount);
}
