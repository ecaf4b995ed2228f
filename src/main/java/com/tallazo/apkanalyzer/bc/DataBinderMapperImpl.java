/*
 * getDataBinder picks the binding class from the root view's tag string. Each case label must
 * therefore equal, character for character, the tag written into its layout, including the "_0"
 * suffix and the "layout-land" folder prefix. A missing tag throws, while an unknown tag returns
 * null.
 */
package com.tallazo.apkanalyzer.bc;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.databinding.FragmentAboutBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.FragmentAboutBindingLandImpl;
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppDetailCertificateBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppDetailGeneralBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppDetailResourceBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.FragmentAppListBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.FragmentPermissionDetailGeneralBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.FragmentPremiumBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.ListItemActivityDetailBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.ListItemApplicationBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.ListItemFeatureDetailBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.ListItemProviderDetailBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.ListItemReceiverDetailBindingImpl;
import com.tallazo.apkanalyzer.bc.databinding.ListItemServiceDetailBindingImpl;

/**
 * Maps each binding layout to its binding. The layout is told by the tag on its root view, read
 * before the binding is built because the binding clears it; the tag also tells the landscape
 * variant of fragment_about apart.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) {
      // A null tag leaves nothing to match, so this throws instead of returning null as the
      // unknown-tag branch does.
      throw new RuntimeException("view must have a tag");
    }
    // String switches compare with equals, so the match is exact and case-sensitive.
    switch (tag.toString()) {
      case "layout/fragment_about_0":
        return new FragmentAboutBindingImpl(component, view);
      // Same layout name in the landscape folder: it has a different tag and so a different
      // binding class, chosen by whichever configuration inflated the view.
      case "layout-land/fragment_about_0":
        return new FragmentAboutBindingLandImpl(component, view);
      case "layout/fragment_app_detail_certificate_0":
        return new FragmentAppDetailCertificateBindingImpl(component, view);
      case "layout/fragment_app_detail_general_0":
        return new FragmentAppDetailGeneralBindingImpl(component, view);
      case "layout/fragment_app_detail_resource_0":
        return new FragmentAppDetailResourceBindingImpl(component, view);
      case "layout/fragment_app_list_0":
        return new FragmentAppListBindingImpl(component, view);
      case "layout/fragment_permission_detail_general_0":
        return new FragmentPermissionDetailGeneralBindingImpl(component, view);
      case "layout/fragment_premium_0":
        return new FragmentPremiumBindingImpl(component, view);
      case "layout/list_item_activity_detail_0":
        return new ListItemActivityDetailBindingImpl(component, view);
      case "layout/list_item_application_0":
        return new ListItemApplicationBindingImpl(component, view);
      case "layout/list_item_feature_detail_0":
        return new ListItemFeatureDetailBindingImpl(component, view);
      case "layout/list_item_provider_detail_0":
        return new ListItemProviderDetailBindingImpl(component, view);
      case "layout/list_item_receiver_detail_0":
        return new ListItemReceiverDetailBindingImpl(component, view);
      case "layout/list_item_service_detail_0":
        return new ListItemServiceDetailBindingImpl(component, view);
      // Callers must handle a null binding here. Adding a new binding layout needs its own case
      // with the exact tag.
      default:
        return null;
    }
  }
}
