/*
 * Binds the activity_file_details layout to eighteen typed fields, covering text views, image
 * buttons, a seek bar and three nested ConstraintLayouts. Inflation and binding follow one path:
 * an inflate overload creates the tree, then bind searches it for each required child in
 * declaration order. The first child that cannot be found aborts binding with an exception
 * carrying its resource name. A successful bind wraps the root and all children in an immutable
 * holder whose root is exposed through getRoot().
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

/**
 * Instances hold no state besides these view references, and the references never change after
 * construction.
 */
public final class ActivityFileDetailsBinding implements ViewBinding {
  /**
   * getRoot() returns this field; bind supplies it by casting the caller's view, which must
   * therefore be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewFileDetails;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final AppCompatTextView delete;

  @NonNull
  public final LinearLayout deleteEditLayout;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final ConstraintLayout durationLayout;

  @NonNull
  public final AppCompatTextView edit;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final ImageView next;

  @NonNull
  public final AppCompatTextView path;

  @NonNull
  public final AppCompatImageView playPauseDetails;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView seekBarCurrentTime;

  @NonNull
  public final AppCompatTextView seekBarTime;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final ConstraintLayout sizeLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Only bind calls this, after confirming every argument was found under rootView.
   */
  private ActivityFileDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewFileDetails, @NonNull LinearLayout buttonsLayout,
      @NonNull AppCompatTextView delete, @NonNull LinearLayout deleteEditLayout,
      @NonNull AppCompatTextView duration, @NonNull ConstraintLayout durationLayout,
      @NonNull AppCompatTextView edit, @NonNull AppCompatTextView fileName, @NonNull ImageView next,
      @NonNull AppCompatTextView path, @NonNull AppCompatImageView playPauseDetails,
      @NonNull ImageView previous, @NonNull AppCompatSeekBar seekBar,
      @NonNull AppCompatTextView seekBarCurrentTime, @NonNull AppCompatTextView seekBarTime,
      @NonNull AppCompatTextView size, @NonNull ConstraintLayout sizeLayout,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.adViewFileDetails = adViewFileDetails;
    this.buttonsLayout = buttonsLayout;
    this.delete = delete;
    this.deleteEditLayout = deleteEditLayout;
    this.duration = duration;
    this.durationLayout = durationLayout;
    this.edit = edit;
    this.fileName = fileName;
    this.next = next;
    this.path = path;
    this.playPauseDetails = playPauseDetails;
    this.previous = previous;
    this.seekBar = seekBar;
    this.seekBarCurrentTime = seekBarCurrentTime;
    this.seekBarTime = seekBarTime;
    this.size = size;
    this.sizeLayout = sizeLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching LayoutParams; attachToRoot stays
    // false so that adding the view happens in exactly one place, below.
    View root = inflater.inflate(R.layout.activity_file_details, parent, false);
    if (attachToParent) {
      // A true attachToParent together with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Because id is overwritten just before each search, breaking out leaves it pointing at the
    // first view that was missing; any views found earlier are discarded with the block's locals.
    missingId: {
      id = R.id.adView_file_details;
      // The search covers descendants only, so a root that itself carried this id would not match.
      FrameLayout adViewFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (adViewFileDetails == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.delete;
      AppCompatTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_edit_layout;
      LinearLayout deleteEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteEditLayout == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      // This nested ConstraintLayout is a separate child view; it is distinct from the root, which
      // bind casts later.
      ConstraintLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.edit;
      AppCompatTextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.file_name;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.next;
      // The declared type decides the runtime cast: next and previous are read as plain ImageView,
      // while playPauseDetails below must be an AppCompatImageView.
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // This id comes from the Material library's R class, unlike its neighbours; the match is by
      // numeric value, so the layout's view must have been given that same id.
      id = com.google.android.material.R.id.path;
      AppCompatTextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.play_pause_details;
      AppCompatImageView playPauseDetails = ViewBindings.findChildViewById(rootView, id);
      if (playPauseDetails == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.seek_bar;
      // If a view with this id exists but is not an AppCompatSeekBar, the cast throws
      // ClassCastException instead of taking the missing-view path.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.seek_bar_current_time;
      AppCompatTextView seekBarCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (seekBarCurrentTime == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.seek_bar_time;
      AppCompatTextView seekBarTime = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTime == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.size_layout;
      ConstraintLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Only reached once all eighteen children are non-null.
      return new ActivityFileDetailsBinding((ConstraintLayout) rootView, adViewFileDetails,
          buttonsLayout, delete, deleteEditLayout, duration, durationLayout, edit, fileName, next,
          path, playPauseDetails, previous, seekBar, seekBarCurrentTime, seekBarTime, size,
          sizeLayout, topLayout);
    }
    // The resource name is resolved only on failure, so successful binds do not pay for the string
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
