/*
 * Connects the fragment_records_show layout to two typed fields, a RecyclerView and a TextView
 * under a ConstraintLayout root. Each inflate overload inflates the layout and passes the root to
 * bind. bind finds historyRv and then record_msg, returning a binding only if both exist and
 * otherwise throwing with the name of the first absent id.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class FragmentRecordsShowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView historyRv;

    @NonNull
    public final TextView recordMsg;

    private FragmentRecordsShowBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView historyRv, @NonNull TextView recordMsg) {
        this.rootView = rootView;
        this.historyRv = historyRv;
        this.recordMsg = recordMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecordsShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecordsShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation instead of through inflate, so bind always gets the
        // layout's root and never the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_records_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordsShowBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.historyRv;
            RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
            if (historyRv == null) {
                break missingId;
            }

            id = R.id.record_msg;
            TextView recordMsg = ViewBindings.findChildViewById(rootView, id);
            if (recordMsg == null) {
                break missingId;
            }

            // The cast holds only for a tree whose root is a ConstraintLayout, as inflate
            // supplies.
            return new FragmentRecordsShowBinding((ConstraintLayout) rootView, historyRv, recordMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If historyRv is missing, record_msg is never looked up and the message names historyRv
        // alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
