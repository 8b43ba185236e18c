/*
 * The abstract binding for the user-centre fragment keeps its view model in mVm and lets callers
 * read it through getVm. Setting it is left to the subclass, whose setVm only stores it.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dravevel.resource.resource.investigation.model.MineFragmentViewModel;

/** Binding of layout fragment_mine (in the form the data-binding compiler generates). */
public abstract class FragmentMainBinding extends ViewDataBinding {

    /**
     * Set through setVm or setVariable; null until then.
     */
    @Bindable
    protected MineFragmentViewModel mVm;

    /**
     * The subclass passes 0 here, since no observable field is watched.
     */
    protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(@Nullable MineFragmentViewModel vm);

    @Nullable
    public MineFragmentViewModel getVm() {
        return mVm;
    }
}
