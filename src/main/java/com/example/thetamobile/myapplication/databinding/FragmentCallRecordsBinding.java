/*
 * Wraps the fragment_call_records layout, whose ConstraintLayout root holds a FrameLayout, a
 * TabLayout and a ViewPager2, in a binding with one field per child. Inflation and direct binding
 * both meet in bind. The layout is inflated from this package's R class, while the three child ids
 * are read from the R class of com.thetamobile.auto.voice.recorder. The inflated tree must
 * therefore carry ids with those same values for the lookups to succeed. Any lookup that comes
 * back null ends the search and raises a NullPointerException carrying that id's resource name.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.thetamobile.myapplication.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCallRecordsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewRecordsActivity;

    @NonNull
    public final TabLayout historyTabLayout;

    @NonNull
    public final ViewPager2 historyViewPager;

    private FragmentCallRecordsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewRecordsActivity, @NonNull TabLayout historyTabLayout,
            @NonNull ViewPager2 historyViewPager) {
        this.rootView = rootView;
        this.adViewRecordsActivity = adViewRecordsActivity;
        this.historyTabLayout = historyTabLayout;
        this.historyViewPager = historyViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCallRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment; the caller is left to place getRoot()
        // in a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand rather than passed to inflate, so the return value is
        // always the layout root that bind casts to ConstraintLayout. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_call_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCallRecordsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = com.thetamobile.auto.voice.recorder.R.id.adView_records_activity;
            FrameLayout adViewRecordsActivity = ViewBindings.findChildViewById(rootView, id);
            if (adViewRecordsActivity == null) {
                break missingId;
            }

            id = com.thetamobile.auto.voice.recorder.R.id.history_tabLayout;
            TabLayout historyTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyTabLayout == null) {
                break missingId;
            }

            id = com.thetamobile.auto.voice.recorder.R.id.history_view_pager;
            ViewPager2 historyViewPager = ViewBindings.findChildViewById(rootView, id);
            if (historyViewPager == null) {
                break missingId;
            }

            return new FragmentCallRecordsBinding((ConstraintLayout) rootView, adViewRecordsActivity,
                    historyTabLayout, historyViewPager);
        }
        // getResourceName turns the numeric id back into its package:id/entry name so the message
        // is readable. For example, a missing ViewPager2 gives a name ending in
        // id/history_view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
