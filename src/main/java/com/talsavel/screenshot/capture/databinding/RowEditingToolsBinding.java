/*
 * Gives typed access to R.layout.row_editing_tools, whose binding exposes no views of its own,
 * either by inflating the layout or by wrapping an already inflated view. Each inflate overload
 * ends in inflateInternal with that layout id. Each bind overload ends in the parent's bind, and
 * forms without a component use DataBindingUtil's default. RowEditingToolsBindingImpl calls the
 * protected constructor with only the root.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.R;

/**
 * Typed holder for R.layout.row_editing_tools, a bare root with no views of its own.
 */
public abstract class RowEditingToolsBinding extends ViewDataBinding {
  protected RowEditingToolsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only the root and the observed-field count are stored, since there are no view fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowEditingToolsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and uses the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowEditingToolsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<RowEditingToolsBinding>inflateInternal(inflater, R.layout.row_editing_tools, root, attachToRoot, component);
  }

  @NonNull
  public static RowEditingToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowEditingToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the result is detached and its XML layout parameters are not resolved
    // against a parent.
    return ViewDataBinding.<RowEditingToolsBinding>inflateInternal(inflater, R.layout.row_editing_tools, null, false, component);
  }

  public static RowEditingToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowEditingToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_editing_tools.
    return (RowEditingToolsBinding)bind(component, view, R.layout.row_editing_tools);
  }
}
