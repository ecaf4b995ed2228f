/*
 * Typed handle for the fragment_app_list layout that exposes its coordinator layout, floating
 * action button, progress bar, text view and recycler view as final fields and holds a bindable
 * AppListViewModel. Callers get an instance through the static inflate methods, which pass the
 * layout id to ViewDataBinding.inflateInternal and cast the result. They then supply the view
 * model through setViewModel, which a concrete subclass implements.
 */
package com.tallazo.apkanalyzer.bc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallazo.apkanalyzer.bc.R;

public abstract class FragmentAppListBinding extends ViewDataBinding {

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton;
  @NonNull
  public final android.widget.ProgressBar progressBar;
  @NonNull
  public final android.widget.TextView textView;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @Bindable
  protected com.tallazo.apkanalyzer.bc.ui.activity.applist.searchable.AppListViewModel mViewModel;

  /**
   * Each view arrives already located in the inflated layout and is stored unchanged in its final
   * field.
   */
  protected FragmentAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton,
      android.widget.ProgressBar progressBar, android.widget.TextView textView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.floatingActionButton = floatingActionButton;
    this.progressBar = progressBar;
    this.textView = textView;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable com.tallazo.apkanalyzer.bc.ui.activity.applist.searchable.AppListViewModel ViewModel);

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast assumes the layout id maps to a binding of this class; any other binding type would
    // make it throw ClassCastException.
    return (FragmentAppListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_list, root, attachToRoot, bindingComponent);
  }
}
