/*
 * Wraps the voice-records layout by inflating it, or by taking an existing view, and holding its
 * ad container, empty-state text and list in final fields. Both inflate overloads end in bind, and
 * bind is the only caller of the private constructor. An instance therefore exists only when all
 * three views were found. The layout resource comes from the imported R class, while bind reads
 * its three view ids from com.thetamobile.auto.voice.recorder.R.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class FragmentVoiceRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewVoiceRecords;

  @NonNull
  public final AppCompatTextView noVoiceRecords;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentVoiceRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewVoiceRecords, @NonNull AppCompatTextView noVoiceRecords,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adViewVoiceRecords = adViewVoiceRecords;
    this.noVoiceRecords = noVoiceRecords;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the inflater can use the parent's layout params without
    // attaching the view. Attaching happens separately below, so parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_voice_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceRecordsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = com.thetamobile.auto.voice.recorder.R.id.adView_voice_records;
      FrameLayout adViewVoiceRecords = ViewBindings.findChildViewById(rootView, id);
      if (adViewVoiceRecords == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.no_voice_records;
      AppCompatTextView noVoiceRecords = ViewBindings.findChildViewById(rootView, id);
      if (noVoiceRecords == null) {
        break missingId;
      }

      id = com.thetamobile.auto.voice.recorder.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so the layout's root must be a
      // ConstraintLayout. Any other root type fails here with a ClassCastException instead of the
      // missing-view error.
      return new FragmentVoiceRecordsBinding((ConstraintLayout) rootView, adViewVoiceRecords,
          noVoiceRecords, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
