/*
 * Abstract data-binding type for the premium screen's layout. It holds one public final reference
 * per view in that layout, each set once by the protected constructor, and exposes static inflate
 * and bind factories. Every factory ends in ViewDataBinding.inflateInternal or the inherited bind,
 * keyed by R.layout.activity_premium_latest, so the returned object is whatever binding those
 * resolve for that layout, such as ActivityPremiumLatestBindingImpl. The non-deprecated overloads
 * only add DataBindingUtil.getDefaultComponent() and forward to their deprecated twins.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.thetamobile.myapplication.R;
import com.rd.PageIndicatorView;

public abstract class ActivityPremiumLatestBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ConstraintLayout clOneMonthPackage;

  @NonNull
  public final ConstraintLayout clOneYearPackage;

  @NonNull
  public final ConstraintLayout clThreeMonthsPackage;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imgCloseOtherPackages;

  @NonNull
  public final ImageView imgNextPage;

  @NonNull
  public final ImageView imgPreviousPage;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llOtherPackages;

  @NonNull
  public final LinearLayout llTermsAndCondition;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ViewPager sViewPager;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvShowOtherPackages;

  @NonNull
  public final View viewLine;

  /**
   * Subclasses must pass the views in exactly this parameter order, because each argument is
   * stored in the field of the same name with no type or id check. _localFieldCount goes to
   * ViewDataBinding, and ActivityPremiumLatestBindingImpl passes 0.
   */
  protected ActivityPremiumLatestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnContinue, TextView btnSkip, ConstraintLayout clOneMonthPackage,
      ConstraintLayout clOneYearPackage, ConstraintLayout clThreeMonthsPackage,
      ImageView imageView3, ImageView imageView4, ImageView imgCloseOtherPackages,
      ImageView imgNextPage, ImageView imgPreviousPage, LinearLayout linearLayout2,
      LinearLayout llOtherPackages, LinearLayout llTermsAndCondition,
      PageIndicatorView pageIndicatorView, ConstraintLayout parentLayout, ViewPager sViewPager,
      TextView textView, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView tvShowOtherPackages, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.btnSkip = btnSkip;
    this.clOneMonthPackage = clOneMonthPackage;
    this.clOneYearPackage = clOneYearPackage;
    this.clThreeMonthsPackage = clThreeMonthsPackage;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imgCloseOtherPackages = imgCloseOtherPackages;
    this.imgNextPage = imgNextPage;
    this.imgPreviousPage = imgPreviousPage;
    this.linearLayout2 = linearLayout2;
    this.llOtherPackages = llOtherPackages;
    this.llTermsAndCondition = llTermsAndCondition;
    this.pageIndicatorView = pageIndicatorView;
    this.parentLayout = parentLayout;
    this.sViewPager = sViewPager;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvShowOtherPackages = tvShowOtherPackages;
    this.viewLine = viewLine;
  }

  /**
   * Inflates with the default component; root and attachToRoot keep their LayoutInflater meaning,
   * so attaching needs a non-null root.
   */
  @NonNull
  public static ActivityPremiumLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPremiumLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic result be returned as this binding
    // type without a cast.
    return ViewDataBinding.<ActivityPremiumLatestBinding>inflateInternal(inflater, R.layout.activity_premium_latest, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumLatestBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant has no parent and goes through the two-argument overload, which passes a null
    // root and false, so the tree is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPremiumLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPremiumLatestBinding>inflateInternal(inflater, R.layout.activity_premium_latest, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from activity_premium_latest, using the default
   * component.
   */
  public static ActivityPremiumLatestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPremiumLatestBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the base ViewDataBinding, hence the cast to this type.
    return (ActivityPremiumLatestBinding)bind(component, view, R.layout.activity_premium_latest);
  }
}
