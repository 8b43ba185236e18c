/*
 * Binds the friends-screen layout to a FriendsViewModel variable. A static table maps seven view
 * ids to slots 1–7 of an eight-slot array, slot 0 being the root LinearLayout, and the constructor
 * hands those views to the parent binding. A single dirty-flag word tracks whether a rebind is
 * pending. No view reads the vm, so executeBindings only clears that word.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import com.dravevel.resource.resource.investigation.BR;
import com.dravevel.resource.investigation.xinjiang.R;

public class ActivityFriendsBindingImpl extends ActivityFriendsBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is an index into the array mapBindings fills. The super call below casts by
        // the same index, for example bindings[3] to EditText and bindings[7] to the list view, so
        // a slot changed here must change there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(io.agora.yshare.R.id.tv_title, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.tv_sssss, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
        sViewsWithIds.put(R.id.tv_title012, 6);
        sViewsWithIds.put(R.id.listview_txl, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first pass;
     * invalidateAll narrows it to 0x2 right away.
     */
    private long mDirtyFlags = -1L;

    public ActivityFriendsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 8 is the array size: the root at slot 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.dravevel.resource.resource.investigation.web.MyListView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the inflated root carried; setRootTag then attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit this layout ever sets; any non-zero value keeps
            // hasPendingBindings true until executeBindings resets it.
            mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than vm returns false so the caller knows this layout lacks that variable.
        // A value of another type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.dravevel.resource.resource.investigation.model.FriendsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@androidx.annotation.Nullable com.dravevel.resource.resource.investigation.model.FriendsViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
