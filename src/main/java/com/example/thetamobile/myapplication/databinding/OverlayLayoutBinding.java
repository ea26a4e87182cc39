/*
 * Wraps the inflated overlay layout and holds typed references to its root LinearLayout, an image,
 * a status text and a start/stop button, so callers skip repeated view lookups. Both inflate
 * overloads inflate without attaching and add the root to the parent only when asked. They then
 * pass the root to bind, which looks up each child and either builds the holder or throws.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class OverlayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fabHead;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView recordingStatus;

  @NonNull
  public final AppCompatButton startStopButton;

  private OverlayLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView fabHead,
      @NonNull LinearLayout layout, @NonNull TextView recordingStatus,
      @NonNull AppCompatButton startStopButton) {
    this.rootView = rootView;
    this.fabHead = fabHead;
    // Here layout is the same object as the root, not a separate child.
    this.layout = layout;
    this.recordingStatus = recordingStatus;
    this.startStopButton = startStopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout attributes on the XML root are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand gives both cases one path. When attachToParent is
    // true, parent must be non-null or the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource id.
    int id;
    missingId: {
      id = R.id.fabHead;
      ImageView fabHead = ViewBindings.findChildViewById(rootView, id);
      if (fabHead == null) {
        break missingId;
      }

      // The root is cast and reused as layout with no child lookup, so the layout's root must be a
      // LinearLayout or a ClassCastException follows.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.recording_status;
      TextView recordingStatus = ViewBindings.findChildViewById(rootView, id);
      if (recordingStatus == null) {
        break missingId;
      }

      id = R.id.start_stop_button;
      AppCompatButton startStopButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopButton == null) {
        break missingId;
      }

      return new OverlayLayoutBinding((LinearLayout) rootView, fabHead, layout, recordingStatus,
          startStopButton);
    }
    // id still holds the last value assigned before the break. For example, if recording_status is
    // absent the message names that entry rather than fabHead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
