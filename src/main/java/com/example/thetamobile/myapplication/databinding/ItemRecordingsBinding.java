/*
 * Binds one recordings item, holding a ConstraintLayout root and twelve child views: a
 * LinearLayout and a ConstraintLayout panel, four text views, five image views and one image
 * button. inflate builds the view from item_recordings and passes it to bind. bind looks up all
 * twelve children in a fixed order and calls the private constructor only when every one of them
 * exists. A single missing child makes bind throw, so code holding an instance can use every field
 * without null checks.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
 * Every public field is final, non-null and set once by the constructor. Binding another view
 * needs a new instance from bind.
 */
public final class ItemRecordingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomPanelVoice;

  @NonNull
  public final AppCompatTextView callDateVoice;

  @NonNull
  public final AppCompatTextView callDurationTimeVoice;

  @NonNull
  public final AppCompatImageView callIcon;

  @NonNull
  public final AppCompatTextView callNameTv;

  @NonNull
  public final AppCompatTextView callTimeVoice;

  @NonNull
  public final AppCompatImageView deleteVoice;

  @NonNull
  public final AppCompatImageView editVoice;

  @NonNull
  public final AppCompatImageButton expandBtn;

  @NonNull
  public final AppCompatImageView playVoice;

  @NonNull
  public final AppCompatImageView shareVoice;

  @NonNull
  public final ConstraintLayout topPanelVoice;

  /**
   * The constructor is private, so bind, after its checks, is the only way to create an instance.
   * Its arguments follow the field order.
   */
  private ItemRecordingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomPanelVoice, @NonNull AppCompatTextView callDateVoice,
      @NonNull AppCompatTextView callDurationTimeVoice, @NonNull AppCompatImageView callIcon,
      @NonNull AppCompatTextView callNameTv, @NonNull AppCompatTextView callTimeVoice,
      @NonNull AppCompatImageView deleteVoice, @NonNull AppCompatImageView editVoice,
      @NonNull AppCompatImageButton expandBtn, @NonNull AppCompatImageView playVoice,
      @NonNull AppCompatImageView shareVoice, @NonNull ConstraintLayout topPanelVoice) {
    this.rootView = rootView;
    this.bottomPanelVoice = bottomPanelVoice;
    this.callDateVoice = callDateVoice;
    this.callDurationTimeVoice = callDurationTimeVoice;
    this.callIcon = callIcon;
    this.callNameTv = callNameTv;
    this.callTimeVoice = callTimeVoice;
    this.deleteVoice = deleteVoice;
    this.editVoice = editVoice;
    this.expandBtn = expandBtn;
    this.playVoice = playVoice;
    this.shareVoice = shareVoice;
    this.topPanelVoice = topPanelVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): the root comes back detached, with no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, so parent only supplies layout params
    // here. The attach step below adds root after parent's existing children. If attachToParent is
    // true while parent is null, it throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup sets id before searching, so when a check breaks out, id names exactly the
      // missing view. For example, a layout lacking only edit_voice passes the first seven checks
      // and fails on the eighth.
      id = R.id.bottom_panel_voice;
      LinearLayout bottomPanelVoice = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelVoice == null) {
        break missingId;
      }

      id = R.id.call_date_voice;
      AppCompatTextView callDateVoice = ViewBindings.findChildViewById(rootView, id);
      if (callDateVoice == null) {
        break missingId;
      }

      id = R.id.call_duration_time_voice;
      AppCompatTextView callDurationTimeVoice = ViewBindings.findChildViewById(rootView, id);
      if (callDurationTimeVoice == null) {
        break missingId;
      }

      id = R.id.call_icon;
      AppCompatImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.callNameTv;
      AppCompatTextView callNameTv = ViewBindings.findChildViewById(rootView, id);
      if (callNameTv == null) {
        break missingId;
      }

      id = R.id.call_time_voice;
      AppCompatTextView callTimeVoice = ViewBindings.findChildViewById(rootView, id);
      if (callTimeVoice == null) {
        break missingId;
      }

      id = R.id.delete_voice;
      AppCompatImageView deleteVoice = ViewBindings.findChildViewById(rootView, id);
      if (deleteVoice == null) {
        break missingId;
      }

      id = R.id.edit_voice;
      AppCompatImageView editVoice = ViewBindings.findChildViewById(rootView, id);
      if (editVoice == null) {
        break missingId;
      }

      id = R.id.expand_btn;
      AppCompatImageButton expandBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandBtn == null) {
        break missingId;
      }

      id = R.id.play_voice;
      AppCompatImageView playVoice = ViewBindings.findChildViewById(rootView, id);
      if (playVoice == null) {
        break missingId;
      }

      id = R.id.share_voice;
      AppCompatImageView shareVoice = ViewBindings.findChildViewById(rootView, id);
      if (shareVoice == null) {
        break missingId;
      }

      // This view is checked last, so its absence is reported only when the other eleven views
      // were all found.
      id = R.id.topPanel_voice;
      ConstraintLayout topPanelVoice = ViewBindings.findChildViewById(rootView, id);
      if (topPanelVoice == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a ConstraintLayout throws a
      // ClassCastException here instead of the missing-view error.
      return new ItemRecordingsBinding((ConstraintLayout) rootView, bottomPanelVoice, callDateVoice,
          callDurationTimeVoice, callIcon, callNameTv, callTimeVoice, deleteVoice, editVoice,
          expandBtn, playVoice, shareVoice, topPanelVoice);
    }
    // The message uses the package-qualified resource name of the failing id, for example one
    // ending in id/edit_voice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
