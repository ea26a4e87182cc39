/*
 * View binding for the voice-recording layout: it holds the root ConstraintLayout and seven child
 * views found by id. inflate builds the tree unattached, adds it to the parent if asked, then
 * calls bind. bind looks the views up one by one and builds the binding only when all seven are
 * found. On the first missing view it leaves the labelled block and throws NullPointerException
 * naming that view's resource id. The id constants come from several generated R classes, each
 * used as written.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

import rm.com.audiowave.AudioWaveView;

public final class ActivityVoiceRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewVoiceRecording;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final AppCompatTextView recordingName;

  @NonNull
  public final AppCompatImageView stop;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AudioWaveView wave;

  private ActivityVoiceRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewVoiceRecording, @NonNull LinearLayout buttonsLayout,
      @NonNull AppCompatTextView recordingName, @NonNull AppCompatImageView stop,
      @NonNull AppCompatTextView time, @NonNull AppCompatTextView timeText,
      @NonNull AudioWaveView wave) {
    this.rootView = rootView;
    this.adViewVoiceRecording = adViewVoiceRecording;
    this.buttonsLayout = buttonsLayout;
    this.recordingName = recordingName;
    this.stop = stop;
    this.time = time;
    this.timeText = timeText;
    this.wave = wave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below, so when it is true a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_voice_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceRecordingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id holding the lookup that failed and skips the return, so control reaches
    // the error path below.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one is
      // reported, with adView_voice_recording checked before the rest.
      id = com.thetamobile.auto.voice.recorder.R.id.adView_voice_recording;
      FrameLayout adViewVoiceRecording = ViewBindings.findChildViewById(rootView, id);
      if (adViewVoiceRecording == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.recording_name;
      AppCompatTextView recordingName = ViewBindings.findChildViewById(rootView, id);
      if (recordingName == null) {
        break missingId;
      }

      id = com.google.android.material.R.id.stop;
      AppCompatImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = androidx.work.R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.wave;
      AudioWaveView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      // The root is cast, not checked; a root of another type throws ClassCastException here.
      return new ActivityVoiceRecordingBinding((ConstraintLayout) rootView, adViewVoiceRecording,
          buttonsLayout, recordingName, stop, time, timeText, wave);
    }
    // For example, if wave is absent, id still equals R.id.wave, so getResourceName yields its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
