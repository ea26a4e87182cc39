/*
 * Maps the fragment_settings layout to fields on a binding whose root is a ConstraintLayout. The
 * children are two nested ConstraintLayouts, three text views, six image views, a FrameLayout and
 * two SwitchCompat toggles. Instances come only from bind, called either directly on an existing
 * tree or through the inflate overloads, which inflate the layout and then call it. bind checks
 * the fourteen child ids in a fixed order and throws on the first one that is missing, so callers
 * can rely on every field being non-null.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed through getRoot() typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout defaultNameLayout;

    @NonNull
    public final AppCompatTextView defaultNamePresetText;

    @NonNull
    public final AppCompatTextView defaultNamePresetValue;

    @NonNull
    public final AppCompatImageView icDefaultNamePreset;

    /**
     * ic_get_permium is also an id in the accessibility dialog layout. Each binding searches only
     * under its own root, so the same id in both layouts does not clash.
     */
    @NonNull
    public final AppCompatImageView icGetPermium;

    @NonNull
    public final AppCompatImageView icLanguage;

    @NonNull
    public final AppCompatImageView icNotifications;

    @NonNull
    public final AppCompatImageView icPathLocation;

    @NonNull
    public final AppCompatImageView icRecordAllCalls;

    @NonNull
    public final AppCompatTextView locationTV;

    @NonNull
    public final FrameLayout nativeAd;

    /**
     * The two SwitchCompat fields hold the toggle views themselves; this class neither reads nor
     * stores their checked state.
     */
    @NonNull
    public final SwitchCompat notificationOnOff;

    @NonNull
    public final SwitchCompat recordAllCallsOnOff;

    @NonNull
    public final ConstraintLayout removeAdsLayout;

    /**
     * Arguments follow the field declaration order; bind is the only caller, and it calls this
     * only after every lookup has returned non-null.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout defaultNameLayout,
            @NonNull AppCompatTextView defaultNamePresetText,
            @NonNull AppCompatTextView defaultNamePresetValue,
            @NonNull AppCompatImageView icDefaultNamePreset,
            @NonNull AppCompatImageView icGetPermium, @NonNull AppCompatImageView icLanguage,
            @NonNull AppCompatImageView icNotifications,
            @NonNull AppCompatImageView icPathLocation,
            @NonNull AppCompatImageView icRecordAllCalls,
            @NonNull AppCompatTextView locationTV, @NonNull FrameLayout nativeAd,
            @NonNull SwitchCompat notificationOnOff, @NonNull SwitchCompat recordAllCallsOnOff,
            @NonNull ConstraintLayout removeAdsLayout) {
        this.rootView = rootView;
        this.defaultNameLayout = defaultNameLayout;
        this.defaultNamePresetText = defaultNamePresetText;
        this.defaultNamePresetValue = defaultNamePresetValue;
        this.icDefaultNamePreset = icDefaultNamePreset;
        this.icGetPermium = icGetPermium;
        this.icLanguage = icLanguage;
        this.icNotifications = icNotifications;
        this.icPathLocation = icPathLocation;
        this.icRecordAllCalls = icRecordAllCalls;
        this.locationTV = locationTV;
        this.nativeAd = nativeAd;
        this.notificationOnOff = notificationOnOff;
        this.recordAllCallsOnOff = recordAllCallsOnOff;
        this.removeAdsLayout = removeAdsLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent with no attachment, which leaves the root without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root instead of
        // parent, and that root is what bind casts. Attaching happens next by hand and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // With fourteen lookups, a layout that lacks several ids reports only the earliest in this
        // order. For example, if nativeAd and remove_ads_layout are both absent, the break comes
        // at nativeAd, the eleventh lookup, and the last three are skipped.
        missingId: {
            id = R.id.default_name_layout;
            ConstraintLayout defaultNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultNameLayout == null) {
                break missingId;
            }

            id = R.id.default_name_preset_text;
            AppCompatTextView defaultNamePresetText = ViewBindings.findChildViewById(rootView, id);
            if (defaultNamePresetText == null) {
                break missingId;
            }

            id = R.id.default_name_preset_value;
            AppCompatTextView defaultNamePresetValue = ViewBindings.findChildViewById(rootView, id);
            if (defaultNamePresetValue == null) {
                break missingId;
            }

            id = R.id.ic_default_name_preset;
            AppCompatImageView icDefaultNamePreset = ViewBindings.findChildViewById(rootView, id);
            if (icDefaultNamePreset == null) {
                break missingId;
            }

            id = R.id.ic_get_permium;
            AppCompatImageView icGetPermium = ViewBindings.findChildViewById(rootView, id);
            if (icGetPermium == null) {
                break missingId;
            }

            id = R.id.ic_language;
            AppCompatImageView icLanguage = ViewBindings.findChildViewById(rootView, id);
            if (icLanguage == null) {
                break missingId;
            }

            id = R.id.ic_notifications;
            AppCompatImageView icNotifications = ViewBindings.findChildViewById(rootView, id);
            if (icNotifications == null) {
                break missingId;
            }

            id = R.id.ic_path_location;
            AppCompatImageView icPathLocation = ViewBindings.findChildViewById(rootView, id);
            if (icPathLocation == null) {
                break missingId;
            }

            id = R.id.ic_record_all_calls;
            AppCompatImageView icRecordAllCalls = ViewBindings.findChildViewById(rootView, id);
            if (icRecordAllCalls == null) {
                break missingId;
            }

            id = R.id.locationTV;
            AppCompatTextView locationTV = ViewBindings.findChildViewById(rootView, id);
            if (locationTV == null) {
                break missingId;
            }

            id = R.id.nativeAd;
            FrameLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
            if (nativeAd == null) {
                break missingId;
            }

            id = R.id.notification_on_off;
            SwitchCompat notificationOnOff = ViewBindings.findChildViewById(rootView, id);
            if (notificationOnOff == null) {
                break missingId;
            }

            id = R.id.record_all_calls_on_off;
            SwitchCompat recordAllCallsOnOff = ViewBindings.findChildViewById(rootView, id);
            if (recordAllCallsOnOff == null) {
                break missingId;
            }

            id = R.id.remove_ads_layout;
            ConstraintLayout removeAdsLayout = ViewBindings.findChildViewById(rootView, id);
            if (removeAdsLayout == null) {
                break missingId;
            }

            // Reached only after all fourteen checks pass. The cast requires the bound root to be
            // a ConstraintLayout, so binding a tree with a different root type fails here even
            // when every child exists.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, defaultNameLayout,
                    defaultNamePresetText, defaultNamePresetValue, icDefaultNamePreset, icGetPermium,
                    icLanguage, icNotifications, icPathLocation, icRecordAllCalls, locationTV, nativeAd,
                    notificationOnOff, recordAllCallsOnOff, removeAdsLayout);
        }
        // id still holds the value assigned just before the failed lookup, so getResourceName
        // resolves that entry, one ending in id/nativeAd in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull promise on bind's result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
