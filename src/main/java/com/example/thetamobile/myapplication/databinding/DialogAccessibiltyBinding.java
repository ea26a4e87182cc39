/*
 * Holds typed references to the views of the dialog_accessibilty layout: a LinearLayout root
 * containing a description text, a close image button, an image view and a MaterialButton. Callers
 * either inflate the layout through one of the inflate methods or pass an existing view tree to
 * bind, and both paths end in bind. bind looks up each required child by id and builds the
 * instance only when all four are present. A missing child stops construction with a
 * NullPointerException naming that id, so no instance holds a null field.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAccessibiltyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accessibilityDes;

    @NonNull
    public final AppCompatImageButton closeIV;

    @NonNull
    public final AppCompatImageView icGetPermium;

    @NonNull
    public final MaterialButton turnOn;

    /**
     * Private, so the only way to obtain an instance is through bind, which has already checked
     * that every argument is non-null.
     */
    private DialogAccessibiltyBinding(@NonNull LinearLayout rootView, @NonNull TextView accessibilityDes,
            @NonNull AppCompatImageButton closeIV, @NonNull AppCompatImageView icGetPermium,
            @NonNull MaterialButton turnOn) {
        this.rootView = rootView;
        this.accessibilityDes = accessibilityDes;
        this.closeIV = closeIV;
        this.icGetPermium = icGetPermium;
        this.turnOn = turnOn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccessibiltyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccessibiltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than parent, and bind receives the LinearLayout it casts. When attachToParent is true,
        // parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.dialog_accessibilty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccessibiltyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.accessibilityDes;
            TextView accessibilityDes = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityDes == null) {
                break missingId;
            }

            id = R.id.closeIV;
            AppCompatImageButton closeIV = ViewBindings.findChildViewById(rootView, id);
            if (closeIV == null) {
                break missingId;
            }

            id = R.id.ic_get_permium;
            AppCompatImageView icGetPermium = ViewBindings.findChildViewById(rootView, id);
            if (icGetPermium == null) {
                break missingId;
            }

            id = R.id.turnOn;
            MaterialButton turnOn = ViewBindings.findChildViewById(rootView, id);
            if (turnOn == null) {
                break missingId;
            }

            return new DialogAccessibiltyBinding((LinearLayout) rootView, accessibilityDes, closeIV, icGetPermium,
                    turnOn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
