/*
 * Concrete binding for the premium layout, which has no variables or expressions. A static table
 * maps view ids to slots 3 to 24 of a 25-slot array. The public constructor has mapBindings fill
 * that array from the root, and the private constructor hands each slot to the superclass in its
 * parameter order. Slots 0 to 2 have no table entry: 0 is the ScrollView root, 1 is parentLayout,
 * and 2 is wrapped as an ItemPremiumPagerBinding. The dirty flags go from all bits set, to 1 in
 * invalidateAll, to 0 in executeBindings.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.thetamobile.myapplication.R;

public class ActivityPremiumLatestBindingImpl extends ActivityPremiumLatestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The key is a view resource id and the value is that view's slot in the bindings array. For
     * example, R.id.btn_skip goes to slot 3, which the constructor passes on as btnSkip.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_skip, 3);
        sViewsWithIds.put(R.id.sViewPager, 4);
        sViewsWithIds.put(R.id.linearLayout2, 5);
        sViewsWithIds.put(R.id.img_previous_page, 6);
        sViewsWithIds.put(R.id.pageIndicatorView, 7);
        sViewsWithIds.put(R.id.img_next_page, 8);
        sViewsWithIds.put(R.id.viewLine, 9);
        sViewsWithIds.put(R.id.textView, 10);
        sViewsWithIds.put(R.id.ll_terms_and_condition, 11);
        sViewsWithIds.put(R.id.btnContinue, 12);
        sViewsWithIds.put(R.id.ll_other_packages, 13);
        sViewsWithIds.put(R.id.cl_one_month_package, 14);
        sViewsWithIds.put(R.id.imageView3, 15);
        sViewsWithIds.put(R.id.textView4, 16);
        sViewsWithIds.put(R.id.cl_three_months_package, 17);
        sViewsWithIds.put(R.id.imageView4, 18);
        sViewsWithIds.put(R.id.textView5, 19);
        sViewsWithIds.put(R.id.cl_one_year_package, 20);
        sViewsWithIds.put(R.id.textView2, 21);
        sViewsWithIds.put(R.id.textView3, 22);
        sViewsWithIds.put(R.id.tv_show_other_packages, 23);
        sViewsWithIds.put(R.id.img_close_other_packages, 24);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @Nullable
    private final com.example.thetamobile.myapplication.databinding.ItemPremiumPagerBinding mboundView1;

    public ActivityPremiumLatestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The highest slot used is 24, so 25 entries are needed. mapBindings runs before any
        // constructor body, since its result is a constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumLatestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, matching onFieldChange, which observes nothing. A slot moved in
        // the table must be moved here too, or a view lands in the wrong field or fails its cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (com.rd.PageIndicatorView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Tags on slot 0 and slot 1 are cleared only after mapBindings has read the tree.
        this.mboundView0.setTag(null);
        // Slot 2 may be empty; in that case mboundView1 stays null instead of binding a view that
        // isn't there.
        this.mboundView1 = bindings[2] != null ? com.example.thetamobile.myapplication.databinding.ItemPremiumPagerBinding.bind((android.view.View) bindings[2]) : null;
        this.parentLayout.setTag(null);
        setRootTag(root);
        // This is the last step of construction: it replaces the initial all-ones flags with 1 and
        // asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending, and executeBindings is the only place that sets
            // the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing, since the class has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags under the lock; no view is written because the layout has no
            // bound expressions.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
