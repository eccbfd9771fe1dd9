/*
 * Exposes two CardViews and three TextViews of the dialog_delete layout as final fields. The
 * static inflate and bind methods give R.layout.dialog_delete to ViewDataBinding, which builds the
 * concrete subclass; overloads without a component use DataBindingUtil's default component.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.R;

public abstract class DialogDeleteBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardCancel;

  @NonNull
  public final CardView cardSave;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtPositive;

  /**
   * Positional: DialogDeleteBindingImpl supplies the two CardViews and three TextViews in this
   * order, and a swap within either type would compile but store the wrong view.
   */
  protected DialogDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardCancel, CardView cardSave, TextView title, TextView txtMsg,
      TextView txtPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardCancel = cardCancel;
    this.cardSave = cardSave;
    this.title = title;
    this.txtMsg = txtMsg;
    this.txtPositive = txtPositive;
  }

  /**
   * With attachToRoot false, the caller adds the returned root view to a parent itself.
   */
  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, null, false, component);
  }

  public static DialogDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_delete tree, since the result is cast to
    // DialogDeleteBinding.
    return (DialogDeleteBinding)bind(component, view, R.layout.dialog_delete);
  }
}
