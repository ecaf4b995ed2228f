/*
 * Declares the general detail screen's binding: twenty detail item views exposed as public fields
 * and one bindable general-data variable. Subclasses implement setGeneral, through which callers
 * supply that data.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.GeneralData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView;

public abstract class FragmentAppDetailGeneralBinding extends ViewDataBinding {
  /**
   * Read by subclasses during binding; outside code changes it through the abstract setGeneral.
   */
  @Bindable
  protected GeneralData general;

  /**
   * Like the nineteen fields after it, this is marked non-null; the constructor copies its
   * argument without checking it.
   */
  @NonNull
  public final DetailItemView updateTimeItem;

  @NonNull
  public final DetailItemView installLocationItem;

  @NonNull
  public final DetailItemView servicesItem;

  @NonNull
  public final DetailItemView activitiesItem;

  @NonNull
  public final DetailItemView systemAppItem;

  @NonNull
  public final DetailItemView dataDirItem;

  @NonNull
  public final DetailItemView permissionsItem;

  @NonNull
  public final DetailItemView minSdkItem;

  @NonNull
  public final DetailItemView targetSdkItem;

  @NonNull
  public final DetailItemView installTimeItem;

  @NonNull
  public final DetailItemView dataSizeItem;

  @NonNull
  public final DetailItemView sourceItem;

  @NonNull
  public final DetailItemView processIdItem;

  @NonNull
  public final DetailItemView sharedUserItem;

  @NonNull
  public final DetailItemView apkSizeItem;

  @NonNull
  public final DetailItemView versionNameItem;

  @NonNull
  public final DetailItemView sizeItem;

  @NonNull
  public final DetailItemView uidItem;

  @NonNull
  public final DetailItemView nameItem;

  @NonNull
  public final DetailItemView processItem;

  /**
   * Passes the component, root and local field count to the base class, then stores each of the
   * twenty views in the field of the same name. A subclass must supply its inflated views in
   * exactly this parameter order, since all share one type and a swap would compile but bind the
   * wrong view.
   */
  protected FragmentAppDetailGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailItemView updateTimeItem, DetailItemView installLocationItem, DetailItemView servicesItem,
      DetailItemView activitiesItem, DetailItemView systemAppItem, DetailItemView dataDirItem,
      DetailItemView permissionsItem, DetailItemView minSdkItem, DetailItemView targetSdkItem,
      DetailItemView installTimeItem, DetailItemView dataSizeItem, DetailItemView sourceItem,
      DetailItemView processIdItem, DetailItemView sharedUserItem, DetailItemView apkSizeItem,
      DetailItemView versionNameItem, DetailItemView sizeItem, DetailItemView uidItem,
      DetailItemView nameItem, DetailItemView processItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateTimeItem = updateTimeItem;
    this.installLocationItem = installLocationItem;
    this.servicesItem = servicesItem;
    this.activitiesItem = activitiesItem;
    this.systemAppItem = systemAppItem;
    this.dataDirItem = dataDirItem;
    this.permissionsItem = permissionsItem;
    this.minSdkItem = minSdkItem;
    this.targetSdkItem = targetSdkItem;
    this.installTimeItem = installTimeItem;
    this.dataSizeItem = dataSizeItem;
    this.sourceItem = sourceItem;
    this.processIdItem = processIdItem;
    this.sharedUserItem = sharedUserItem;
    this.apkSizeItem = apkSizeItem;
    this.versionNameItem = versionNameItem;
    this.sizeItem = sizeItem;
    this.uidItem = uidItem;
    this.nameItem = nameItem;
    this.processItem = processItem;
  }

  /**
   * Null is accepted, as the annotation states; what a null value shows on screen is left to the
   * implementing class.
   */
  public abstract void setGeneral(@Nullable GeneralData general);
}
