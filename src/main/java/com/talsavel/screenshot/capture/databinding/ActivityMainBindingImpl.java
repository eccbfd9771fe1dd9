/*
 * Concrete binding for activity_main. A static table maps view ids to slot numbers, the public
 * constructor walks the inflated tree into a 45-slot array, and the private constructor casts each
 * slot to the field type of ActivityMainBinding. This binding keeps no variables and observes no
 * fields, so its binding state is a single dirty flag. invalidateAll sets the flag and requests a
 * rebind, hasPendingBindings reports whether it is set, and executeBindings clears it without
 * writing to any view.
 */
package com.talsavel.screenshot.capture.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Null because no included layouts are expanded into this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id values to slots 2 through 44. Slot 0 is the root and slot 1 has no entry here, yet
     * both are used, so every index from 0 to 44 is filled.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shimmerView, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.cardPro, 5);
        sViewsWithIds.put(R.id.images, 6);
        sViewsWithIds.put(R.id.cardHome, 7);
        sViewsWithIds.put(R.id.linHome, 8);
        sViewsWithIds.put(R.id.imgHome, 9);
        sViewsWithIds.put(R.id.txtHome, 10);
        sViewsWithIds.put(R.id.cardCreation, 11);
        sViewsWithIds.put(R.id.linMyCreation, 12);
        sViewsWithIds.put(R.id.imgCreation, 13);
        sViewsWithIds.put(R.id.txtCreation, 14);
        sViewsWithIds.put(R.id.cardEditor, 15);
        sViewsWithIds.put(R.id.linEditor, 16);
        sViewsWithIds.put(R.id.imgEditor, 17);
        sViewsWithIds.put(R.id.txtEditor, 18);
        sViewsWithIds.put(R.id.settings, 19);
        sViewsWithIds.put(R.id.myCreation, 20);
        sViewsWithIds.put(R.id.startBtn, 21);
        sViewsWithIds.put(R.id.linStart, 22);
        sViewsWithIds.put(R.id.txtStart, 23);
        sViewsWithIds.put(R.id.linMainHome, 24);
        sViewsWithIds.put(R.id.cardPref, 25);
        sViewsWithIds.put(R.id.linSound, 26);
        sViewsWithIds.put(R.id.imgSound, 27);
        sViewsWithIds.put(R.id.linFloatingView, 28);
        sViewsWithIds.put(R.id.imgFloatButton, 29);
        sViewsWithIds.put(R.id.flAdPlaceHolder, 30);
        sViewsWithIds.put(R.id.linFormat, 31);
        sViewsWithIds.put(R.id.txtFormat, 32);
        sViewsWithIds.put(R.id.linQuality, 33);
        sViewsWithIds.put(R.id.txtQuality, 34);
        sViewsWithIds.put(R.id.linPrefix, 35);
        sViewsWithIds.put(R.id.txtPrefix, 36);
        sViewsWithIds.put(R.id.linRecycler, 37);
        sViewsWithIds.put(R.id.imgData, 38);
        sViewsWithIds.put(R.id.txtNoData, 39);
        sViewsWithIds.put(R.id.recycler, 40);
        sViewsWithIds.put(R.id.linPhoto, 41);
        sViewsWithIds.put(R.id.webCapture, 42);
        sViewsWithIds.put(R.id.editImage, 43);
        sViewsWithIds.put(R.id.progressBar, 44);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 is the slot count. It must be larger than the highest index in sViewsWithIds (44,
        // progressBar); a smaller count would leave no room for that view's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of ActivityMainBinding's constructor, not slot
        // order. For example, slot 3 (app_bar) comes first and slot 1 (cardAdView) second. The 0
        // tells the base class there are no observed local fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.FrameLayout) bindings[30]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ProgressBar) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[42]
            );
        // cardAdView (slot 1) and rlContainer (slot 0, the root) have no id-table entry, so
        // mapBindings locates them through their binding tags. Clearing those tags frees the
        // views' tags for other use.
        this.cardAdView.setTag(null);
        this.rlContainer.setTag(null);
        // Records this binding on the root so a later bind on the same view can return it instead
        // of mapping the tree again.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x1 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Each access to mDirtyFlags in this class holds the monitor on this, so the set, the
        // check and the clear cannot interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, after the flag is already set, so the scheduled pass sees the
        // new flag value.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still due. After executeBindings has run, the flag
            // is 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored. Any id and value are accepted and true is returned without effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields there is nothing to observe, so no field change ever marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is written, so a pass has no visible effect beyond making
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
