/*
 * Gives typed, final references to the views of the activity_edit_audio layout, so callers can
 * skip repeated findViewById calls. Either inflate overload builds the layout and hands its root
 * to bind, or a caller passes an existing root straight to bind. bind looks up sixteen child views
 * in a fixed order and stops at the first one that is absent, throwing an exception that names it.
 * Only when every lookup succeeds does it call the private constructor, so each public field
 * refers into the single view tree returned by getRoot().
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;
import com.jaygoo.widget.RangeSeekBar;

import rm.com.audiowave.AudioWaveView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot(); every reference
 * below is final and assigned once in the constructor.
 */
public final class ActivityEditAudioBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the passed root to this type only after
   * all child lookups succeed, so a root of another class fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewEditAudio;

  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final AppCompatTextView duplicate;

  @NonNull
  public final LinearLayout functionsLayout;

  @NonNull
  public final AppCompatImageView nextEditAudioButton;

  @NonNull
  public final AppCompatImageView playPause;

  @NonNull
  public final AppCompatImageView previousEditAudioButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final AppCompatTextView rangeSeekBarStartDuration;

  @NonNull
  public final AppCompatTextView rangeSeekBarTotalDuration;

  @NonNull
  public final AppCompatTextView removeMiddle;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final AppCompatTextView trimming;

  @NonNull
  public final AudioWaveView waveEditAudio;

  /**
   * The constructor is private, so instances come only from bind (directly or through inflate),
   * and each argument is therefore a view already found under rootView.
   */
  private ActivityEditAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewEditAudio, @NonNull AppCompatTextView audioName,
      @NonNull LinearLayout buttonsLayout, @NonNull AppCompatTextView duplicate,
      @NonNull LinearLayout functionsLayout, @NonNull AppCompatImageView nextEditAudioButton,
      @NonNull AppCompatImageView playPause,
      @NonNull AppCompatImageView previousEditAudioButton, @NonNull ProgressBar progressBar,
      @NonNull RangeSeekBar rangeSeekBar, @NonNull AppCompatTextView rangeSeekBarStartDuration,
      @NonNull AppCompatTextView rangeSeekBarTotalDuration, @NonNull AppCompatTextView removeMiddle,
      @NonNull LinearLayout saveLayout, @NonNull AppCompatTextView trimming,
      @NonNull AudioWaveView waveEditAudio) {
    this.rootView = rootView;
    this.adViewEditAudio = adViewEditAudio;
    this.audioName = audioName;
    this.buttonsLayout = buttonsLayout;
    this.duplicate = duplicate;
    this.functionsLayout = functionsLayout;
    this.nextEditAudioButton = nextEditAudioButton;
    this.playPause = playPause;
    this.previousEditAudioButton = previousEditAudioButton;
    this.progressBar = progressBar;
    this.rangeSeekBar = rangeSeekBar;
    this.rangeSeekBarStartDuration = rangeSeekBarStartDuration;
    this.rangeSeekBarTotalDuration = rangeSeekBarTotalDuration;
    this.removeMiddle = removeMiddle;
    this.saveLayout = saveLayout;
    this.trimming = trimming;
    this.waveEditAudio = waveEditAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no LayoutParams from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater create LayoutParams
    // that match the parent's type without adding the view; attaching is done below, and only on
    // request.
    View root = inflater.inflate(R.layout.activity_edit_audio, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // Lookups happen in bind, so a layout that lacks any required id fails here, after inflation
    // has already finished.
    return bind(root);
  }

  @NonNull
  public static ActivityEditAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, if adView_edit_audio, audio_name, buttons_layout and duplicate resolve but
    // functions_layout returns null, the block exits with id holding functions_layout's id, and
    // the four views already found are dropped.
    missingId: {
      id = R.id.adView_edit_audio;
      // findChildViewById searches the descendants of rootView but not rootView itself. It returns
      // null when nothing matches or when rootView is not a ViewGroup.
      FrameLayout adViewEditAudio = ViewBindings.findChildViewById(rootView, id);
      if (adViewEditAudio == null) {
        break missingId;
      }

      // This id, and most that follow, come from a different R class than the first lookup. The
      // search compares numeric ids only, so the inflated view must carry this exact value.
      id = com.thetamobile.auto.voice.recorder.R.id.audio_name;
      AppCompatTextView audioName = ViewBindings.findChildViewById(rootView, id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.duplicate;
      AppCompatTextView duplicate = ViewBindings.findChildViewById(rootView, id);
      if (duplicate == null) {
        break missingId;
      }

      id = R.id.functions_layout;
      LinearLayout functionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionsLayout == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.next_edit_audio_button;
      AppCompatImageView nextEditAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEditAudioButton == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.play_pause;
      AppCompatImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.previous_edit_audio_button;
      AppCompatImageView previousEditAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (previousEditAudioButton == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.rangeSeekBar;
      // The generic return type is cast to the variable's class, so a view with this id but of
      // another class throws ClassCastException here instead of breaking out.
      RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.rangeSeekBar_start_duration;
      AppCompatTextView rangeSeekBarStartDuration = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBarStartDuration == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.rangeSeekBar_total_duration;
      AppCompatTextView rangeSeekBarTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBarTotalDuration == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.remove_middle;
      AppCompatTextView removeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (removeMiddle == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.trimming;
      AppCompatTextView trimming = ViewBindings.findChildViewById(rootView, id);
      if (trimming == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.wave_edit_audio;
      AudioWaveView waveEditAudio = ViewBindings.findChildViewById(rootView, id);
      if (waveEditAudio == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast of rootView is the last step
      // that can fail.
      return new ActivityEditAudioBinding((ConstraintLayout) rootView, adViewEditAudio, audioName,
          buttonsLayout, duplicate, functionsLayout, nextEditAudioButton, playPause,
          previousEditAudioButton, progressBar, rangeSeekBar, rangeSeekBarStartDuration,
          rangeSeekBarTotalDuration, removeMiddle, saveLayout, trimming, waveEditAudio);
    }
    // getResourceName turns the saved id into a package:type/entry string for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every public field non-null, as the
    // annotations promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
