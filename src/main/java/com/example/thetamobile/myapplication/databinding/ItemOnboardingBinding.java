/*
 * Binds the onboarding item layout by finding its two buttons, its image and its title and
 * description text views under a ConstraintLayout root, and keeping them as final fields. Either
 * inflate overload inflates the layout and hands the root to bind. bind can also be called
 * directly on a view inflated elsewhere. bind checks the five ids in a fixed order and builds the
 * object only when all of them are found, so every public field is non-null once the binding
 * exists.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;
import com.google.android.material.button.MaterialButton;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton sliderBtn;

  @NonNull
  public final TextView sliderDes;

  @NonNull
  public final AppCompatImageView sliderImageView;

  @NonNull
  public final MaterialButton sliderNextBtn;

  @NonNull
  public final TextView sliderTitle;

  private ItemOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton sliderBtn, @NonNull TextView sliderDes,
      @NonNull AppCompatImageView sliderImageView, @NonNull MaterialButton sliderNextBtn,
      @NonNull TextView sliderTitle) {
    this.rootView = rootView;
    this.sliderBtn = sliderBtn;
    this.sliderDes = sliderDes;
    this.sliderImageView = sliderImageView;
    this.sliderNextBtn = sliderNextBtn;
    this.sliderTitle = sliderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is inflated detached, using
    // parent's layout params, and is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in this order, and the first missing one ends the search. For example, if
      // both sliderDes and sliderTitle are absent, the error names sliderDes.
      id = R.id.sliderBtn;
      MaterialButton sliderBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliderBtn == null) {
        break missingId;
      }

      id = R.id.sliderDes;
      TextView sliderDes = ViewBindings.findChildViewById(rootView, id);
      if (sliderDes == null) {
        break missingId;
      }

      id = R.id.sliderImageView;
      AppCompatImageView sliderImageView = ViewBindings.findChildViewById(rootView, id);
      if (sliderImageView == null) {
        break missingId;
      }

      id = R.id.sliderNextBtn;
      MaterialButton sliderNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliderNextBtn == null) {
        break missingId;
      }

      id = R.id.sliderTitle;
      TextView sliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderTitle == null) {
        break missingId;
      }

      return new ItemOnboardingBinding((ConstraintLayout) rootView, sliderBtn, sliderDes,
          sliderImageView, sliderNextBtn, sliderTitle);
    }
    // getResourceName turns the numeric id left in id into its resource name for the message. It
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
