/*
 * Gives code typed access to the ten views of the fragment_home layout under its ConstraintLayout
 * root. These are a FrameLayout, three text views, a Lottie animation view, two nested
 * ConstraintLayouts, a MaterialButton, an image view and an image button. The two inflate
 * overloads produce the view tree and hand it to bind, which is also the entry point when the tree
 * already exists. bind resolves the children one at a time in a fixed order and builds the binding
 * only after all ten are found, so every public field is non-null for the life of the instance.
 * The fields are final and the binding keeps no other state.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.thetamobile.myapplication.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewMainActivity;

    @NonNull
    public final AppCompatTextView alertText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ConstraintLayout autoRecordLayout;

    @NonNull
    public final AppCompatTextView autoRecorderDesTV;

    @NonNull
    public final AppCompatTextView autoRecorderTV;

    @NonNull
    public final MaterialButton callRecordAutoBtn;

    @NonNull
    public final AppCompatImageView callRecordBtn;

    @NonNull
    public final AppCompatImageButton callRecorderDot;

    @NonNull
    public final ConstraintLayout recordLayout;

    /**
     * Private constructor taking views already checked by bind, in the same order as the field
     * declarations. Adding a view to the layout means adding it here, to the fields and to the
     * lookup chain in bind.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewMainActivity, @NonNull AppCompatTextView alertText,
            @NonNull LottieAnimationView animationView,
            @NonNull ConstraintLayout autoRecordLayout,
            @NonNull AppCompatTextView autoRecorderDesTV,
            @NonNull AppCompatTextView autoRecorderTV,
            @NonNull MaterialButton callRecordAutoBtn,
            @NonNull AppCompatImageView callRecordBtn,
            @NonNull AppCompatImageButton callRecorderDot,
            @NonNull ConstraintLayout recordLayout) {
        this.rootView = rootView;
        this.adViewMainActivity = adViewMainActivity;
        this.alertText = alertText;
        this.animationView = animationView;
        this.autoRecordLayout = autoRecordLayout;
        this.autoRecorderDesTV = autoRecorderDesTV;
        this.autoRecorderTV = autoRecorderTV;
        this.callRecordAutoBtn = callRecordAutoBtn;
        this.callRecordBtn = callRecordBtn;
        this.callRecorderDot = callRecorderDot;
        this.recordLayout = recordLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is created without a parent and left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets the inflater build layout params from
        // parent. It also keeps the return value as the layout's own root, so bind casts the right
        // view. With attachToParent true and a null parent, the addView call throws.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run top to bottom and stop at the first null. For example, if both alertText and
        // recordLayout are absent, the search breaks at the second lookup with id set to
        // R.id.alertText, and recordLayout is never searched.
        missingId: {
            id = R.id.adView_main_activity;
            FrameLayout adViewMainActivity = ViewBindings.findChildViewById(rootView, id);
            if (adViewMainActivity == null) {
                break missingId;
            }

            id = R.id.alertText;
            AppCompatTextView alertText = ViewBindings.findChildViewById(rootView, id);
            if (alertText == null) {
                break missingId;
            }

            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.autoRecordLayout;
            ConstraintLayout autoRecordLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoRecordLayout == null) {
                break missingId;
            }

            id = R.id.autoRecorderDesTV;
            AppCompatTextView autoRecorderDesTV = ViewBindings.findChildViewById(rootView, id);
            if (autoRecorderDesTV == null) {
                break missingId;
            }

            id = R.id.autoRecorderTV;
            AppCompatTextView autoRecorderTV = ViewBindings.findChildViewById(rootView, id);
            if (autoRecorderTV == null) {
                break missingId;
            }

            id = R.id.callRecordAutoBtn;
            MaterialButton callRecordAutoBtn = ViewBindings.findChildViewById(rootView, id);
            if (callRecordAutoBtn == null) {
                break missingId;
            }

            id = R.id.callRecordBtn;
            AppCompatImageView callRecordBtn = ViewBindings.findChildViewById(rootView, id);
            if (callRecordBtn == null) {
                break missingId;
            }

            id = R.id.callRecorderDot;
            AppCompatImageButton callRecorderDot = ViewBindings.findChildViewById(rootView, id);
            if (callRecorderDot == null) {
                break missingId;
            }

            id = R.id.recordLayout;
            ConstraintLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
            if (recordLayout == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast requires the root passed to
            // bind to be a ConstraintLayout.
            return new FragmentHomeBinding((ConstraintLayout) rootView, adViewMainActivity, alertText,
                    animationView, autoRecordLayout, autoRecorderDesTV, autoRecorderTV, callRecordAutoBtn,
                    callRecordBtn, callRecorderDot, recordLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name from getResourceName, which
        // has the form package:id/entry; in the case above it ends in id/alertText.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
