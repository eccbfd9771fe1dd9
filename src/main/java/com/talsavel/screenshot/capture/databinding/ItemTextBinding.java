/*
 * Gives typed access to the date TextView and the RecyclerView of R.layout.item_text, either by
 * inflating the layout or by binding an existing view. All inflate overloads reach inflateInternal
 * with that layout id, and both bind overloads reach the parent's bind. The overloads without a
 * component argument pass DataBindingUtil's default component. ItemTextBindingImpl supplies both
 * views, RecyclerView first, through the protected constructor.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.R;

/**
 * Typed holder for the views of R.layout.item_text: one day's date and its screenshots.
 */
public abstract class ItemTextBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtDate;

  protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler, TextView txtDate) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both fields are final and set only here.
    this.recycler = recycler;
    this.txtDate = txtDate;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false leaves it detached but sized by
    // root's layout parameters.
    return ViewDataBinding.<ItemTextBinding>inflateInternal(inflater, R.layout.item_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root keeps no resolved layout parameters from XML and is
    // returned detached.
    return ViewDataBinding.<ItemTextBinding>inflateInternal(inflater, R.layout.item_text, null, false, component);
  }

  public static ItemTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_text.
    return (ItemTextBinding)bind(component, view, R.layout.item_text);
  }
}
