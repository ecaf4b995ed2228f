/*
 * Declares the name, icon and subtitle views of an application list row and the bindable
 * AppListData they show. A subclass implements setAppListData, and inflate builds the binding from
 * list_item_application.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.model.list.AppListData;

public abstract class ListItemApplicationBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the last value given to setAppListData. It may be null, and the subclass then writes
   * null to all three views.
   */
  @Bindable
  protected AppListData appListData;

  protected ListItemApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView iconImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  public abstract void setAppListData(@Nullable AppListData appListData);

  @NonNull
  public static ListItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form uses the default DataBindingComponent. The deprecated four-argument
    // form takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the binding created for list_item_application being a subclass of this
    // type.
    return (ListItemApplicationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_application, root, attachToRoot, component);
  }
}
