/*
 * Declares the typed view handles and the bindable ActivityData for the activity-detail card, and
 * leaves the view updates to a subclass that implements setActivityData. Callers get an instance
 * from inflate, then call setActivityData, and getActivityData returns the last value stored.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.model.detail.ActivityData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView;

public abstract class ListItemActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final DetailListItemView launchModeItem;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DetailListItemView classNameItem;

  @NonNull
  public final DetailListItemView labelItem;

  @NonNull
  public final Button actionButton;

  /**
   * Set by the subclass's setActivityData. It may be null, and the detail rows then show
   * placeholder texts.
   */
  @Bindable
  protected ActivityData activityData;

  protected ListItemActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailListItemView launchModeItem, TextView titleText, DetailListItemView classNameItem,
      DetailListItemView labelItem, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.launchModeItem = launchModeItem;
    this.titleText = titleText;
    this.classNameItem = classNameItem;
    this.labelItem = labelItem;
    this.actionButton = actionButton;
  }

  public abstract void setActivityData(@Nullable ActivityData activityData);

  @Nullable
  public ActivityData getActivityData() {
    return activityData;
  }

  @NonNull
  public static ListItemActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because the binding created for list_item_activity_detail is a subclass
    // of this type. root and attachToRoot behave as they do in LayoutInflater.
    return (ListItemActivityDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_activity_detail, root, attachToRoot, component);
  }
}
