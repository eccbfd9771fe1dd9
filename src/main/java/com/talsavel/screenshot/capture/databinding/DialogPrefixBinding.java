/*
 * Gives code typed access to the prefix field of R.layout.dialog_prefix, either by inflating that
 * layout or by wrapping a view already inflated from it. Every inflate overload ends in
 * inflateInternal with that layout id, and both bind overloads end in the parent's bind. Overloads
 * without a component argument pass DataBindingUtil's default component. DialogPrefixBindingImpl
 * supplies the EditText through the protected constructor.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.R;

/**
 * Typed holder for the views of R.layout.dialog_prefix: the field that edits the file name prefix.
 */
public abstract class DialogPrefixBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtPrefix;

  protected DialogPrefixBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edtPrefix) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once; the field is final, so the view cannot be swapped later.
    this.edtPrefix = edtPrefix;
  }

  @NonNull
  public static DialogPrefixBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrefixBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<DialogPrefixBinding>inflateInternal(inflater, R.layout.dialog_prefix, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrefixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrefixBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false returns the layout's root unattached, and its layout parameters
    // from XML are not resolved against any parent.
    return ViewDataBinding.<DialogPrefixBinding>inflateInternal(inflater, R.layout.dialog_prefix, null, false, component);
  }

  public static DialogPrefixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrefixBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_prefix.
    return (DialogPrefixBinding)bind(component, view, R.layout.dialog_prefix);
  }
}
