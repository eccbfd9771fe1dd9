/*
 * Holds non-null references to the views of the activity_main layout so callers can reach them
 * without looking them up by id. The static inflate and bind methods hand R.layout.activity_main
 * to ViewDataBinding, which builds a concrete subclass; that subclass's constructor passes each
 * view to the protected constructor, which stores it in a final field. The overloads without a
 * component argument fetch DataBindingUtil's default component and delegate to the deprecated
 * overloads that take one.
 */
package com.talsavel.screenshot.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.talsavel.screenshot.capture.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so an instance can only come from a subclass; every field is final and set once in the
 * constructor, so a reference never changes for the life of the binding.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardAdView;

  @NonNull
  public final CardView cardCreation;

  @NonNull
  public final CardView cardEditor;

  @NonNull
  public final CardView cardHome;

  @NonNull
  public final CardView cardPref;

  @NonNull
  public final CardView cardPro;

  @NonNull
  public final LinearLayout editImage;

  @NonNull
  public final FrameLayout flAdPlaceHolder;

  /**
   * A Lottie animation view rather than a plain ImageView, so animation calls need no cast.
   */
  @NonNull
  public final LottieAnimationView images;

  @NonNull
  public final ImageView imgCreation;

  @NonNull
  public final ImageView imgData;

  @NonNull
  public final ImageView imgEditor;

  @NonNull
  public final ImageView imgFloatButton;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final ImageView imgSound;

  @NonNull
  public final LinearLayout linEditor;

  @NonNull
  public final LinearLayout linFloatingView;

  @NonNull
  public final LinearLayout linFormat;

  @NonNull
  public final LinearLayout linHome;

  @NonNull
  public final LinearLayout linMainHome;

  @NonNull
  public final LinearLayout linMyCreation;

  @NonNull
  public final LinearLayout linPhoto;

  @NonNull
  public final LinearLayout linPrefix;

  @NonNull
  public final LinearLayout linQuality;

  /**
   * Typed as RelativeLayout, unlike the other fields whose names start with lin, which are
   * LinearLayouts.
   */
  @NonNull
  public final RelativeLayout linRecycler;

  @NonNull
  public final LinearLayout linSound;

  @NonNull
  public final LinearLayout linStart;

  @NonNull
  public final LinearLayout myCreation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  /**
   * ActivityMainBindingImpl fills this from slot 0 of its bindings array, which holds the layout's
   * root view.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final LinearLayout settings;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View shimmerView;

  @NonNull
  public final CardView startBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCreation;

  @NonNull
  public final TextView txtEditor;

  @NonNull
  public final TextView txtFormat;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtPrefix;

  @NonNull
  public final TextView txtQuality;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final LinearLayout webCapture;

  /**
   * Parameters are positional and ActivityMainBindingImpl passes views in exactly this order.
   * Several neighbours share a type (seven CardViews, six ImageViews, fifteen LinearLayouts), so
   * swapping two of them would still compile but store the wrong view in each field.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CardView cardAdView, CardView cardCreation, CardView cardEditor,
      CardView cardHome, CardView cardPref, CardView cardPro, LinearLayout editImage,
      FrameLayout flAdPlaceHolder, LottieAnimationView images, ImageView imgCreation,
      ImageView imgData, ImageView imgEditor, ImageView imgFloatButton, ImageView imgHome,
      ImageView imgSound, LinearLayout linEditor, LinearLayout linFloatingView,
      LinearLayout linFormat, LinearLayout linHome, LinearLayout linMainHome,
      LinearLayout linMyCreation, LinearLayout linPhoto, LinearLayout linPrefix,
      LinearLayout linQuality, RelativeLayout linRecycler, LinearLayout linSound,
      LinearLayout linStart, LinearLayout myCreation, ProgressBar progressBar,
      RecyclerView recycler, RelativeLayout rlContainer, LinearLayout settings, View shimmerView,
      CardView startBtn, Toolbar toolbar, TextView txtCreation, TextView txtEditor,
      TextView txtFormat, TextView txtHome, TextView txtNoData, TextView txtPrefix,
      TextView txtQuality, TextView txtStart, LinearLayout webCapture) {
    // The root view, the component and the local field count are kept by ViewDataBinding; this
    // class stores only the child views.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cardAdView = cardAdView;
    this.cardCreation = cardCreation;
    this.cardEditor = cardEditor;
    this.cardHome = cardHome;
    this.cardPref = cardPref;
    this.cardPro = cardPro;
    this.editImage = editImage;
    this.flAdPlaceHolder = flAdPlaceHolder;
    this.images = images;
    this.imgCreation = imgCreation;
    this.imgData = imgData;
    this.imgEditor = imgEditor;
    this.imgFloatButton = imgFloatButton;
    this.imgHome = imgHome;
    this.imgSound = imgSound;
    this.linEditor = linEditor;
    this.linFloatingView = linFloatingView;
    this.linFormat = linFormat;
    this.linHome = linHome;
    this.linMainHome = linMainHome;
    this.linMyCreation = linMyCreation;
    this.linPhoto = linPhoto;
    this.linPrefix = linPrefix;
    this.linQuality = linQuality;
    this.linRecycler = linRecycler;
    this.linSound = linSound;
    this.linStart = linStart;
    this.myCreation = myCreation;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.rlContainer = rlContainer;
    this.settings = settings;
    this.shimmerView = shimmerView;
    this.startBtn = startBtn;
    this.toolbar = toolbar;
    this.txtCreation = txtCreation;
    this.txtEditor = txtEditor;
    this.txtFormat = txtFormat;
    this.txtHome = txtHome;
    this.txtNoData = txtNoData;
    this.txtPrefix = txtPrefix;
    this.txtQuality = txtQuality;
    this.txtStart = txtStart;
    this.webCapture = webCapture;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller must add the
   * returned binding's root view itself; when true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main and binds the result with the given component, which
    // may be null.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the inflated tree no parent: see the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout parameters from any container and
    // is not attached anywhere.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * For a view tree that has already been inflated from activity_main.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ActivityMainBinding, so view must be the root of an activity_main
    // tree; a view from another layout does not give a binding of this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
