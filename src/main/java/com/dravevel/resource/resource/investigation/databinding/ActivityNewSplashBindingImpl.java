/*
 * Binds a splash screen layout that has no variables and no observed fields. It only captures five
 * views into its base class and marks the root, and every rebind just resets the single dirty bit.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevel.resource.resource.investigation.R;

public class ActivityNewSplashBindingImpl extends ActivityNewSplashBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 come from view ids and slot 0 is the root layout found by its tag. That is
        // why mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.video_play_surfaceview, 1);
        sViewsWithIds.put(R.id.view_main, 2);
        sViewsWithIds.put(com.dravevel.resource.investigation.xinjiang.R.id.roundProgressBar, 3);
        sViewsWithIds.put(R.id.img_vol, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityNewSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityNewSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here declares no observable slots, which matches onFieldChange returning
        // false for every change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dravevel.resource.resource.investigation.newweb.RoundProgressBar) bindings[3]
            , (android.view.SurfaceView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Only the root was found by a binding tag, so only its tag needs clearing.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports any variable id as set without storing or using the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * With nothing to bind, a pass only clears the flag that invalidateAll set, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
