/*
 * Gives typed access to eight views of the activity_new_pro_version layout, among them a Lottie
 * animation view and an AutoScrollViewPager. The static inflate and bind methods pass that layout
 * id to ViewDataBinding, which creates the concrete subclass; its constructor stores each view in
 * a final field. Overloads without a component use DataBindingUtil's default component.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.talsavel.screenshot.capture.R;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public abstract class ActivityNewProVersionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final CardView cardBuyPlan;

  @NonNull
  public final LottieAnimationView images;

  @NonNull
  public final LinearLayout linMain;

  @NonNull
  public final LinearLayout linText;

  /**
   * Typed as the library's AutoScrollViewPager, so its auto-scroll methods are available without a
   * cast.
   */
  @NonNull
  public final AutoScrollViewPager pager;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView txtPrice;

  /**
   * Positional: ActivityNewProVersionBindingImpl passes the views in this order. Two LinearLayouts
   * and two TextViews sit next to each other, so swapping either pair would compile but exchange
   * the views.
   */
  protected ActivityNewProVersionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancelImage, CardView cardBuyPlan,
      LottieAnimationView images, LinearLayout linMain, LinearLayout linText,
      AutoScrollViewPager pager, TextView textDesc, TextView txtPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelImage = cancelImage;
    this.cardBuyPlan = cardBuyPlan;
    this.images = images;
    this.linMain = linMain;
    this.linText = linText;
    this.pager = pager;
    this.textDesc = textDesc;
    this.txtPrice = txtPrice;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller must attach
   * the returned root view itself.
   */
  @NonNull
  public static ActivityNewProVersionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewProVersionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewProVersionBinding>inflateInternal(inflater, R.layout.activity_new_pro_version, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewProVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewProVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated tree detached and without a container's layout
    // parameters.
    return ViewDataBinding.<ActivityNewProVersionBinding>inflateInternal(inflater, R.layout.activity_new_pro_version, null, false, component);
  }

  public static ActivityNewProVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewProVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of an activity_new_pro_version tree.
    return (ActivityNewProVersionBinding)bind(component, view, R.layout.activity_new_pro_version);
  }
}
