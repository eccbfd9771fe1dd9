/*
 * Exposes a RadioGroup and two RadioButtons of the dialog_format layout as final, non-null fields.
 * The static inflate and bind methods pass R.layout.dialog_format to ViewDataBinding, which
 * creates the concrete subclass that fills these fields. Overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.R;

public abstract class DialogFormatBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RadioButton rdJpg;

  @NonNull
  public final RadioButton rdPng;

  /**
   * Parameters are positional, and rdJpg and rdPng share a type, so a subclass that passed them in
   * swapped order would compile but label each button wrongly.
   */
  protected DialogFormatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup group, RadioButton rdJpg, RadioButton rdPng) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.rdJpg = rdJpg;
    this.rdPng = rdPng;
  }

  /**
   * If attachToRoot is false, root only provides layout parameters and the caller must add the
   * returned root view.
   */
  @NonNull
  public static DialogFormatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFormatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFormatBinding>inflateInternal(inflater, R.layout.dialog_format, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated tree unattached, with no container layout
    // parameters.
    return ViewDataBinding.<DialogFormatBinding>inflateInternal(inflater, R.layout.dialog_format, null, false, component);
  }

  public static DialogFormatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFormatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a dialog_format tree.
    return (DialogFormatBinding)bind(component, view, R.layout.dialog_format);
  }
}
