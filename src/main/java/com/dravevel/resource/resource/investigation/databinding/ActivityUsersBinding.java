/*
 * The abstract binding for the users screen keeps the view model in mVm and lets callers read it
 * through getVm. Setting it is left to the subclass, whose setVm only stores it.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dravevel.resource.resource.investigation.model.UsersViewModel;

/** Binding of layout activity_users (in the form the data-binding compiler generates). */
public abstract class ActivityUsersBinding extends ViewDataBinding {

    /**
     * Set through setVm or setVariable; null until then.
     */
    @Bindable
    protected UsersViewModel mVm;

    /**
     * The subclass passes 0 here, since no observable field is watched.
     */
    protected ActivityUsersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(@Nullable UsersViewModel vm);

    @Nullable
    public UsersViewModel getVm() {
        return mVm;
    }
}
