/*
 * Binds the dialog_exit layout, a LinearLayout root holding a FrameLayout and two TextViews, to
 * public fields. Both inflate overloads funnel into bind. bind resolves the children in the order
 * frame, cancel text, ok text. It either returns a fully populated instance or throws naming the
 * first id it could not find.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class DialogExitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout adView1ExitFrame;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    private DialogExitBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adView1ExitFrame,
            @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.adView1ExitFrame = adView1ExitFrame;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root from parent's layout
        // params while still returning the root itself. The manual addView then attaches it, and
        // bind sees the LinearLayout rather than parent.
        View root = inflater.inflate(R.layout.dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExitBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.adView1_exit_frame;
            FrameLayout adView1ExitFrame = ViewBindings.findChildViewById(rootView, id);
            if (adView1ExitFrame == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            // The cast assumes the bound root is a LinearLayout; binding some other view that
            // happens to contain these ids fails here with a ClassCastException.
            return new DialogExitBinding((LinearLayout) rootView, adView1ExitFrame, tvCancel, tvOk);
        }
        // If only tv_ok is missing, id still holds R.id.tv_ok from the last assignment, so the
        // message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
