/*
 * The splash layout's binding: the constructor maps the view tree once, casts slot 0 to the
 * MultipleStatusView root and slot 1 to the RoundProgressBar, then calls invalidateAll.
 * mDirtyFlags is read and written under this object's lock, and it is what hasPendingBindings
 * reports. invalidateAll sets it and asks for a rebind, and executeBindings only clears it, so a
 * bind changes no view.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevel.baselib.widgets.MultipleStatusView;
import com.dravevel.resource.resource.investigation.BR;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.model.SplashViewModel;
import com.dravevel.resource.resource.investigation.newweb.RoundProgressBar;

/** Binds activity_splash: no expression reads vm, so it is only held; the views are found by id. */
public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    /**
     * Maps a view id to its slot in the bindings array; the root needs no entry because it always
     * takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roundProgressBar, 1);
    }

    /**
     * All bits are set, so the binding counts as pending from construction until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root and 1 for the progress bar, which is found through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, which is why onFieldChange never has a
        // change to handle.
        super(bindingComponent, root, 0
            , (MultipleStatusView) bindings[0]
            , (RoundProgressBar) bindings[1]
            );
        // mRootView is the same view as bindings[0]; its tag is cleared after mapping, and
        // setRootTag then ties the root to this binding.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is used; any non-zero value keeps hasPendingBindings true until
            // executeBindings resets it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            // A null variable is accepted and stored; any id other than vm returns false so the
            // caller knows it was not taken.
            setVm((SplashViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable SplashViewModel vm) {
        // Stores only: no dirty bit is set and no rebind is asked for, because no bound view reads
        // vm.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the same lock invalidateAll uses is the whole bind;
        // hasPendingBindings reports false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
