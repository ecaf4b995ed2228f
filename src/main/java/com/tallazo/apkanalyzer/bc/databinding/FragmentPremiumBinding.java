/*
 * Holds the premium screen's info text, detail text and link button for callers. A subclass maps
 * these views from the layout.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the premium-screen binding. Only the two bound texts and the link button are kept as
 * fields; the three heading TextViews passed in are dropped.
 */
public abstract class FragmentPremiumBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final Button linkButton;

  /**
   * The arguments are positional and five of them are TextViews. Swapping two of them still
   * compiles but stores the wrong view.
   */
  protected FragmentPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView premiumTitleText, TextView infoText, TextView detailText,
      TextView premiumDetailLabelText, TextView premiumLinkLabelText, Button linkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.detailText = detailText;
    this.linkButton = linkButton;
  }
}
