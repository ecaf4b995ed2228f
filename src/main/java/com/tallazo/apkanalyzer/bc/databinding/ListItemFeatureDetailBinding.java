/*
 * Declares the title view and the required-state row of the feature-detail card, plus the bindable
 * FeatureData they display. The subclass implements setFeatureData, getFeatureData returns the
 * last stored value, and inflate builds the binding from list_item_feature_detail.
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
import com.tallazo.apkanalyzer.bc.model.detail.FeatureData;
import com.tallazo.apkanalyzer.bc.ui.customview.DetailListItemView;

public abstract class ListItemFeatureDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final DetailListItemView requiredItem;

  /**
   * May be null. The subclass then gives the title null text and shows the not-required text.
   */
  @Bindable
  protected FeatureData featureData;

  protected ListItemFeatureDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, DetailListItemView requiredItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.requiredItem = requiredItem;
  }

  public abstract void setFeatureData(@Nullable FeatureData featureData);

  @Nullable
  public FeatureData getFeatureData() {
    return featureData;
  }

  @NonNull
  public static ListItemFeatureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemFeatureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding created for list_item_feature_detail being a subclass of this
    // type.
    return (ListItemFeatureDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_feature_detail, root, attachToRoot, component);
  }
}
