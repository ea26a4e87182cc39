/*
 * Binds a pager item whose root is a CardView holding an illustration image and a title text.
 * inflate creates the view from the item_premium_pager layout and passes it to bind. bind looks up
 * both children and constructs the binding only if each one is present. Otherwise it throws with
 * the name of the missing id.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class ItemPremiumPagerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgIllustration;

  @NonNull
  public final TextView tvTitle;

  private ItemPremiumPagerBinding(@NonNull CardView rootView, @NonNull ImageView imgIllustration,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgIllustration = imgIllustration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns the view detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_premium_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.img_illustration;
      ImageView imgIllustration = ViewBindings.findChildViewById(rootView, id);
      if (imgIllustration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only after both lookups succeed. The cast assumes the layout root is
      // a CardView.
      return new ItemPremiumPagerBinding((CardView) rootView, imgIllustration, tvTitle);
    }
    // id still holds the id that failed. For example, it holds tv_title when img_illustration was
    // found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
