/*
 * Declares the three views of a broadcast receiver card and its bindable item, and inflates the
 * card layout into a binding of this type. A subclass implements setItem and turns the item into
 * the three row texts.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.model.detail.BroadcastReceiverData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView;

/**
 * Base type for a receiver card showing the name, whether the receiver is exported and the permission it
 * requires.
 */
public abstract class ListItemReceiverDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final DetailListItemView exportedItem;

  @NonNull
  public final DetailListItemView permissionItem;

  /**
   * Holds the last value passed to setItem. Null gives an empty name, the text used when exported
   * is false and the placeholder for the permission.
   */
  @Bindable
  protected BroadcastReceiverData mItem;

  /**
   * The three views are fixed here and never replaced, so new data reaches this binding only
   * through setItem.
   */
  protected ListItemReceiverDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, DetailListItemView exportedItem, DetailListItemView permissionItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.exportedItem = exportedItem;
    this.permissionItem = permissionItem;
  }

  public abstract void setItem(@Nullable BroadcastReceiverData item);

  /**
   * Inflates with the default binding component. With attachToRoot true the view is added to root;
   * with false, root only supplies layout parameters.
   */
  @NonNull
  public static ListItemReceiverDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds only if this layout inflates to this binding type.
    return (ListItemReceiverDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_receiver_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
