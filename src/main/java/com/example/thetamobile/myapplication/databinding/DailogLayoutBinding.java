/*
 * View binding for the dailog_layout tree: a root ConstraintLayout with three parallel high, low
 * and medium groups, each of an image, a LinearLayout and a text, plus an ok button. The inflate
 * overloads build the tree and call bind, which finds all ten children by id in a fixed order and
 * only then constructs the binding. The first id that is not found ends the labelled block, and
 * its resource name goes into a NullPointerException. A caller therefore gets either a fully
 * populated binding or an exception.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class DailogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView highImage;

  @NonNull
  public final LinearLayout highLayout;

  @NonNull
  public final AppCompatTextView highText;

  @NonNull
  public final AppCompatImageView lowImage;

  @NonNull
  public final LinearLayout lowLayout;

  @NonNull
  public final AppCompatTextView lowText;

  @NonNull
  public final AppCompatImageView mediumImage;

  @NonNull
  public final LinearLayout mediumLayout;

  @NonNull
  public final AppCompatTextView mediumText;

  @NonNull
  public final AppCompatTextView okDoneButton;

  /**
   * Reached only from bind once all ten views exist. The argument order must match bind's new
   * call, because several parameters share a type and a swap would still compile.
   */
  private DailogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView highImage, @NonNull LinearLayout highLayout,
      @NonNull AppCompatTextView highText, @NonNull AppCompatImageView lowImage,
      @NonNull LinearLayout lowLayout, @NonNull AppCompatTextView lowText,
      @NonNull AppCompatImageView mediumImage, @NonNull LinearLayout mediumLayout,
      @NonNull AppCompatTextView mediumText, @NonNull AppCompatTextView okDoneButton) {
    this.rootView = rootView;
    this.highImage = highImage;
    this.highLayout = highLayout;
    this.highText = highText;
    this.lowImage = lowImage;
    this.lowLayout = lowLayout;
    this.lowText = lowText;
    this.mediumImage = mediumImage;
    this.mediumLayout = mediumLayout;
    this.mediumText = mediumText;
    this.okDoneButton = okDoneButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the tree is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added by addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dailog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out skips the return below and keeps id at the failed lookup.
    missingId: {
      // The order is high, low, medium, then ok. If low_text and medium_image are both missing,
      // only low_text is reported, since it is checked first.
      id = R.id.high_image;
      AppCompatImageView highImage = ViewBindings.findChildViewById(rootView, id);
      if (highImage == null) {
        break missingId;
      }

      id = R.id.high_layout;
      LinearLayout highLayout = ViewBindings.findChildViewById(rootView, id);
      if (highLayout == null) {
        break missingId;
      }

      id = R.id.high_text;
      AppCompatTextView highText = ViewBindings.findChildViewById(rootView, id);
      if (highText == null) {
        break missingId;
      }

      id = R.id.low_image;
      AppCompatImageView lowImage = ViewBindings.findChildViewById(rootView, id);
      if (lowImage == null) {
        break missingId;
      }

      id = R.id.low_layout;
      LinearLayout lowLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowLayout == null) {
        break missingId;
      }

      id = R.id.low_text;
      AppCompatTextView lowText = ViewBindings.findChildViewById(rootView, id);
      if (lowText == null) {
        break missingId;
      }

      id = R.id.medium_image;
      AppCompatImageView mediumImage = ViewBindings.findChildViewById(rootView, id);
      if (mediumImage == null) {
        break missingId;
      }

      id = R.id.medium_layout;
      LinearLayout mediumLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediumLayout == null) {
        break missingId;
      }

      id = R.id.medium_text;
      AppCompatTextView mediumText = ViewBindings.findChildViewById(rootView, id);
      if (mediumText == null) {
        break missingId;
      }

      id = R.id.ok_done_button;
      AppCompatTextView okDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (okDoneButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DailogLayoutBinding((ConstraintLayout) rootView, highImage, highLayout, highText,
          lowImage, lowLayout, lowText, mediumImage, mediumLayout, mediumText, okDoneButton);
    }
    // getResourceName turns the numeric id into its package-qualified name for a readable message;
    // it is resolved only on failure, so the success path does no resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
