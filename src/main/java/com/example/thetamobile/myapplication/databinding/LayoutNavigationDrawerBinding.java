/*
 * Binds the navigation drawer layout, which has a ConstraintLayout root holding a close image
 * button, four image views and four text views. inflate builds the view from
 * layout_navigation_drawer and passes it to bind. bind finds all nine children in a fixed order
 * and only then calls the private constructor. If any child is missing, no binding is created, and
 * a NullPointerException names the first missing id.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

/**
 * Holds no state beyond the views found at bind time. Every field is final and set only by the
 * constructor.
 */
public final class LayoutNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeIV;

  @NonNull
  public final AppCompatImageView icMoreApps;

  @NonNull
  public final AppCompatImageView icPrivacyPolicy;

  @NonNull
  public final AppCompatImageView icRateUs;

  @NonNull
  public final AppCompatImageView icShareUs;

  @NonNull
  public final AppCompatTextView moreApps;

  @NonNull
  public final AppCompatTextView privacyPolicy;

  @NonNull
  public final AppCompatTextView rateUs;

  @NonNull
  public final AppCompatTextView shareUs;

  private LayoutNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeIV, @NonNull AppCompatImageView icMoreApps,
      @NonNull AppCompatImageView icPrivacyPolicy, @NonNull AppCompatImageView icRateUs,
      @NonNull AppCompatImageView icShareUs, @NonNull AppCompatTextView moreApps,
      @NonNull AppCompatTextView privacyPolicy, @NonNull AppCompatTextView rateUs,
      @NonNull AppCompatTextView shareUs) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.icMoreApps = icMoreApps;
    this.icPrivacyPolicy = icPrivacyPolicy;
    this.icRateUs = icRateUs;
    this.icShareUs = icShareUs;
    this.moreApps = moreApps;
    this.privacyPolicy = privacyPolicy;
    this.rateUs = rateUs;
    this.shareUs = shareUs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the drawer root with no parent and no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the layout's root params resolve against it, but attaching
    // waits for the addView call below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // closeIV is checked first, so it is the one reported whenever it is absent, whichever other
      // views are also missing.
      id = R.id.closeIV;
      AppCompatImageButton closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.ic_more_apps;
      AppCompatImageView icMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (icMoreApps == null) {
        break missingId;
      }

      id = R.id.ic_privacy_policy;
      AppCompatImageView icPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (icPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ic_rate_us;
      AppCompatImageView icRateUs = ViewBindings.findChildViewById(rootView, id);
      if (icRateUs == null) {
        break missingId;
      }

      id = R.id.ic_share_us;
      AppCompatImageView icShareUs = ViewBindings.findChildViewById(rootView, id);
      if (icShareUs == null) {
        break missingId;
      }

      id = R.id.more_apps;
      AppCompatTextView moreApps = ViewBindings.findChildViewById(rootView, id);
      if (moreApps == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      AppCompatTextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rate_us;
      AppCompatTextView rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.share_us;
      AppCompatTextView shareUs = ViewBindings.findChildViewById(rootView, id);
      if (shareUs == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The root is cast rather than looked
      // up, so it must be a ConstraintLayout.
      return new LayoutNavigationDrawerBinding((ConstraintLayout) rootView, closeIV, icMoreApps,
          icPrivacyPolicy, icRateUs, icShareUs, moreApps, privacyPolicy, rateUs, shareUs);
    }
    // For example, a layout lacking only rate_us passes the first seven checks and leaves id at
    // R.id.rate_us. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
