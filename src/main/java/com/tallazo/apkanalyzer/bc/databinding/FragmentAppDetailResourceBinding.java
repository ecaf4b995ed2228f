/*
 * Declares the typed row fields and the bindable ResourceData slot for a resource-count screen,
 * and leaves the binding logic to FragmentAppDetailResourceBindingImpl. Its constructor receives
 * seventeen DetailItemView rows in a fixed parameter order and stores each one in the final field
 * of the same name. The subclass therefore decides which mapped view lands in which field purely
 * by argument position.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.model.detail.ResourceData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailItemView;

public abstract class FragmentAppDetailResourceBinding extends ViewDataBinding {

  @NonNull
  public final DetailItemView audioItem;
  @NonNull
  public final DetailItemView numberItem;
  @NonNull
  public final DetailItemView animatorItem;
  @NonNull
  public final DetailItemView animationItem;
  @NonNull
  public final DetailItemView boolItem;
  @NonNull
  public final DetailItemView arrayItem;
  @NonNull
  public final DetailItemView idItem;
  @NonNull
  public final DetailItemView interpolatorItem;
  @NonNull
  public final DetailItemView layoutItem;
  @NonNull
  public final DetailItemView menuItem;
  @NonNull
  public final DetailItemView fontItem;
  @NonNull
  public final DetailItemView mipmapItem;
  @NonNull
  public final DetailItemView colorItem;
  @NonNull
  public final DetailItemView drawableItem;
  @NonNull
  public final DetailItemView rawItem;
  @NonNull
  public final DetailItemView xmlItem;
  @NonNull
  public final DetailItemView stringItem;
  @Bindable
  protected ResourceData mResourceData;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   */
  protected FragmentAppDetailResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailItemView audioItem, DetailItemView numberItem,
      DetailItemView animatorItem, DetailItemView animationItem, DetailItemView boolItem,
      DetailItemView arrayItem, DetailItemView idItem, DetailItemView interpolatorItem,
      DetailItemView layoutItem, DetailItemView menuItem, DetailItemView fontItem,
      DetailItemView mipmapItem, DetailItemView colorItem, DetailItemView drawableItem,
      DetailItemView rawItem, DetailItemView xmlItem, DetailItemView stringItem) {
    // The base class is set up with the component and root first; the row fields are assigned
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioItem = audioItem;
    this.numberItem = numberItem;
    this.animatorItem = animatorItem;
    this.animationItem = animationItem;
    this.boolItem = boolItem;
    this.arrayItem = arrayItem;
    this.idItem = idItem;
    this.interpolatorItem = interpolatorItem;
    this.layoutItem = layoutItem;
    this.menuItem = menuItem;
    this.fontItem = fontItem;
    this.mipmapItem = mipmapItem;
    this.colorItem = colorItem;
    this.drawableItem = drawableItem;
    this.rawItem = rawItem;
    this.xmlItem = xmlItem;
    this.stringItem = stringItem;
  }

  /**
   * Accepts null; in the Impl a null value hides every row and shows the empty-state text.
   */
  public abstract void setResourceData(@Nullable ResourceData ResourceData);

}
