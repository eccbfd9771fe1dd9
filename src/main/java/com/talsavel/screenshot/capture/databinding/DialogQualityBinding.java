/*
 * Gives typed access to the SeekBar and value TextView of R.layout.dialog_quality, either by
 * inflating the layout or by wrapping an already inflated view. Each inflate overload ends in
 * inflateInternal with the layout id. Each bind overload ends in the parent's bind, and forms
 * without a component use DataBindingUtil's default. DialogQualityBindingImpl provides both views
 * through the protected constructor, which takes the SeekBar first.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.R;

/**
 * Typed holder for the views of R.layout.dialog_quality: a seek bar and the value it shows.
 */
public abstract class DialogQualityBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekQuality;

  @NonNull
  public final TextView txtQualityValue;

  protected DialogQualityBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar seekQuality, TextView txtQualityValue) {
    // The parent stores the root and the count of observed fields before the two views are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.seekQuality = seekQuality;
    this.txtQualityValue = txtQualityValue;
  }

  @NonNull
  public static DialogQualityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and uses the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQualityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<DialogQualityBinding>inflateInternal(inflater, R.layout.dialog_quality, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the result is not attached and its layout parameters from XML are not
    // resolved against a parent.
    return ViewDataBinding.<DialogQualityBinding>inflateInternal(inflater, R.layout.dialog_quality, null, false, component);
  }

  public static DialogQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from dialog_quality.
    return (DialogQualityBinding)bind(component, view, R.layout.dialog_quality);
  }
}
