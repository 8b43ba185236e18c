/*
 * Binds the user-centre fragment's layout with no view fields: the constructor maps one slot (the
 * root), clears its tag, ties it to this binding and marks everything dirty. mDirtyFlags, guarded
 * by this, is set by invalidateAll and cleared by executeBindings, which touches no view.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevel.resource.resource.investigation.BR;
import com.dravevel.resource.resource.investigation.model.MineFragmentViewModel;

/** Binds fragment_mine: its views are looked up by id, so only vm is held. */
public class FragmentMainBindingImpl extends FragmentMainBinding {

    /**
     * All bits are set, so a bind counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map: only the root view is found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Any id but vm returns false; a null vm is stored as it is.
            setVm((MineFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable MineFragmentViewModel vm) {
        // Stores only, with no dirty bit and no rebind, since nothing in the layout reads it.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
