/*
 * Declares the about screen's binding type on top of the data-binding base class, exposing only
 * the action button and the version text as fields.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView versionText;

  /**
   * Receives seven views but keeps two; the five label and description text views are accepted and
   * not stored.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appDescText, TextView appSpecialThanksLabelText, TextView appSpecialThanksText,
      TextView appVersionLabelText, TextView creditText, Button actionButton,
      TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.versionText = versionText;
  }
}
