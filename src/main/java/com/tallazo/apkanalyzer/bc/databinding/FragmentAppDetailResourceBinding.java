package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.ResourceData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView;

/**
 * Base binding for the resource-count screen. It exposes seventeen DetailItemView rows as public
 * fields and holds the bound ResourceData.
 */
public abstract class FragmentAppDetailResourceBinding extends ViewDataBinding {

  @NonNull
  public final DetailItemView activitiesItem;
  @NonNull
  public final DetailItemView apkSizeItem;
  @NonNull
  public final DetailItemView cacheSizeItem;
  @NonNull
  public final DetailItemView dataDirItem;
  @NonNull
  public final DetailItemView dataSizeItem;
  @NonNull
  public final DetailItemView installTimeItem;
  @NonNull
  public final DetailItemView minSdkItem;
  @NonNull
  public final DetailItemView nameItem;
  @NonNull
  public final DetailItemView packageItem;
  @NonNull
  public final DetailItemView pathItem;
  @NonNull
  public final DetailItemView permissionsItem;
  @NonNull
  public final DetailItemView processItem;
  @NonNull
  public final DetailItemView servicesItem;
  @NonNull
  public final DetailItemView sharedUserItem;
  @NonNull
  public final DetailItemView sizeItem;
  @NonNull
  public final DetailItemView targetSdkItem;
  @NonNull
  public final DetailItemView uidItem;
  /**
   * Null means no data: the implementation then hides every row and shows its empty-state text.
   */
  @Bindable
  protected ResourceData mResourceData;

  /**
   * Subclasses pass views positionally in exactly this order. Reordering parameters here without
   * changing the caller swaps rows without any compile error.
   */
  protected FragmentAppDetailResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailItemView activitiesItem, DetailItemView apkSizeItem,
      DetailItemView cacheSizeItem, DetailItemView dataDirItem, DetailItemView dataSizeItem,
      DetailItemView installTimeItem, DetailItemView minSdkItem, DetailItemView nameItem,
      DetailItemView packageItem, DetailItemView pathItem, DetailItemView permissionsItem,
      DetailItemView processItem, DetailItemView servicesItem, DetailItemView sharedUserItem,
      DetailItemView sizeItem, DetailItemView targetSdkItem, DetailItemView uidItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitiesItem = activitiesItem;
    this.apkSizeItem = apkSizeItem;
    this.cacheSizeItem = cacheSizeItem;
    this.dataDirItem = dataDirItem;
    this.dataSizeItem = dataSizeItem;
    this.installTimeItem = installTimeItem;
    this.minSdkItem = minSdkItem;
    this.nameItem = nameItem;
    this.packageItem = packageItem;
    this.pathItem = pathItem;
    this.permissionsItem = permissionsItem;
    this.processItem = processItem;
    this.servicesItem = servicesItem;
    this.sharedUserItem = sharedUserItem;
    this.sizeItem = sizeItem;
    this.targetSdkItem = targetSdkItem;
    this.uidItem = uidItem;
  }

  /**
   * Accepts null to switch the screen to its empty state.
   */
  public abstract void setResourceData(@Nullable ResourceData ResourceData);

}
