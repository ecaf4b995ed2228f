package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.GeneralData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView;

/**
 * Base for the general detail bindings. It holds twenty DetailItemView fields and one bindable
 * GeneralData.
 */
public abstract class FragmentAppDetailGeneralBinding extends ViewDataBinding {
  @Bindable
  protected GeneralData general;

  @NonNull
  public final DetailItemView nameItem;

  @NonNull
  public final DetailItemView packageItem;

  @NonNull
  public final DetailItemView versionNameItem;

  @NonNull
  public final DetailItemView versionCodeItem;

  @NonNull
  public final DetailItemView sizeItem;

  @NonNull
  public final DetailItemView installTimeItem;

  @NonNull
  public final DetailItemView updateTimeItem;

  @NonNull
  public final DetailItemView minSdkItem;

  @NonNull
  public final DetailItemView targetSdkItem;

  @NonNull
  public final DetailItemView pathItem;

  @NonNull
  public final DetailItemView uidItem;

  @NonNull
  public final DetailItemView dataDirItem;

  @NonNull
  public final DetailItemView processItem;

  @NonNull
  public final DetailItemView sharedUserItem;

  @NonNull
  public final DetailItemView apkSizeItem;

  @NonNull
  public final DetailItemView cacheSizeItem;

  @NonNull
  public final DetailItemView dataSizeItem;

  @NonNull
  public final DetailItemView permissionsItem;

  @NonNull
  public final DetailItemView activitiesItem;

  @NonNull
  public final DetailItemView servicesItem;

  /**
   * All twenty item parameters share one type, so a subclass must pass its views in exactly this
   * order. A swapped pair compiles and shows values in the wrong rows.
   */
  protected FragmentAppDetailGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailItemView nameItem, DetailItemView packageItem, DetailItemView versionNameItem,
      DetailItemView versionCodeItem, DetailItemView sizeItem, DetailItemView installTimeItem,
      DetailItemView updateTimeItem, DetailItemView minSdkItem, DetailItemView targetSdkItem,
      DetailItemView pathItem, DetailItemView uidItem, DetailItemView dataDirItem,
      DetailItemView processItem, DetailItemView sharedUserItem, DetailItemView apkSizeItem,
      DetailItemView cacheSizeItem, DetailItemView dataSizeItem, DetailItemView permissionsItem,
      DetailItemView activitiesItem, DetailItemView servicesItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameItem = nameItem;
    this.packageItem = packageItem;
    this.versionNameItem = versionNameItem;
    this.versionCodeItem = versionCodeItem;
    this.sizeItem = sizeItem;
    this.installTimeItem = installTimeItem;
    this.updateTimeItem = updateTimeItem;
    this.minSdkItem = minSdkItem;
    this.targetSdkItem = targetSdkItem;
    this.pathItem = pathItem;
    this.uidItem = uidItem;
    this.dataDirItem = dataDirItem;
    this.processItem = processItem;
    this.sharedUserItem = sharedUserItem;
    this.apkSizeItem = apkSizeItem;
    this.cacheSizeItem = cacheSizeItem;
    this.dataSizeItem = dataSizeItem;
    this.permissionsItem = permissionsItem;
    this.activitiesItem = activitiesItem;
    this.servicesItem = servicesItem;
  }

  public abstract void setGeneral(@Nullable GeneralData general);
}
