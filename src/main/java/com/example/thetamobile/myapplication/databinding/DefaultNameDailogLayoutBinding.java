/*
 * View binding for the default-name dialog: a root ConstraintLayout holding an editable name field
 * and an ok button, found by id in bind after inflate creates the tree. If either view is missing,
 * bind throws NullPointerException naming the absent id instead of returning a partial binding.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class DefaultNameDailogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText defaultNamePreset;

  @NonNull
  public final AppCompatTextView okDoneButtonDefaultNamePreset;

  /**
   * Private; bind calls it only after both children were found.
   */
  private DefaultNameDailogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText defaultNamePreset,
      @NonNull AppCompatTextView okDoneButtonDefaultNamePreset) {
    this.rootView = rootView;
    this.defaultNamePreset = defaultNamePreset;
    this.okDoneButtonDefaultNamePreset = okDoneButtonDefaultNamePreset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultNameDailogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultNameDailogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent by hand when asked; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.default_name_dailog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultNameDailogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The name field is checked before the button, so when both are missing the message names
    // default_name_preset.
    missingId: {
      id = R.id.default_name_preset;
      AppCompatEditText defaultNamePreset = ViewBindings.findChildViewById(rootView, id);
      if (defaultNamePreset == null) {
        break missingId;
      }

      id = R.id.ok_done_button_default_name_preset;
      AppCompatTextView okDoneButtonDefaultNamePreset = ViewBindings.findChildViewById(rootView, id);
      if (okDoneButtonDefaultNamePreset == null) {
        break missingId;
      }

      // Casts the root without a check, so a different root view type throws ClassCastException.
      return new DefaultNameDailogLayoutBinding((ConstraintLayout) rootView, defaultNamePreset,
          okDoneButtonDefaultNamePreset);
    }
    // Reached only by break; id then holds the lookup that returned null, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
