/*
 * Declares the typed view handles of the content-provider detail card: a name text view and four
 * DetailListItemView rows for the authority, the exported state and the read and write
 * permissions. A subclass implements setContentProviderData to push a ContentProviderData into
 * them. Callers create instances through inflate, which inflates list_item_provider_detail.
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
import com.tallazo.apkanalyzer.bc.model.detail.ContentProviderData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView;

public abstract class ListItemProviderDetailBinding extends ViewDataBinding {
  @NonNull
  public final DetailListItemView authorityItem;

  @NonNull
  public final DetailListItemView exportedItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final DetailListItemView readPermissionItem;

  @NonNull
  public final DetailListItemView writePermissionItem;

  /**
   * Holds the last value passed to setContentProviderData. When it is null, the authority and both
   * permission rows show placeholders and exportedItem shows the false-branch text.
   */
  @Bindable
  protected ContentProviderData contentProviderData;

  /**
   * Receives the views already cast from their mapped slots and keeps them in the final fields.
   * _localFieldCount is the number of observable fields that ViewDataBinding tracks for this
   * binding.
   */
  protected ListItemProviderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailListItemView authorityItem, DetailListItemView exportedItem, TextView nameText,
      DetailListItemView readPermissionItem, DetailListItemView writePermissionItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorityItem = authorityItem;
    this.exportedItem = exportedItem;
    this.nameText = nameText;
    this.readPermissionItem = readPermissionItem;
    this.writePermissionItem = writePermissionItem;
  }

  public abstract void setContentProviderData(@Nullable ContentProviderData contentProviderData);

  @NonNull
  public static ListItemProviderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemProviderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because the binding created for list_item_provider_detail is a subclass
    // of this type. attachToRoot behaves as it does in LayoutInflater.
    return (ListItemProviderDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_provider_detail, root, attachToRoot, component);
  }
}
