/*
 * Gives typed access to the two views of the activity_splash layout, a MultipleStatusView and a
 * RoundProgressBar, and holds one bindable SplashViewModel. The constructor passes the binding
 * basics to ViewDataBinding and then stores both views. The abstract setVm leaves storing the
 * model to a subclass, and getVm reads the protected field back.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dravevel.baselib.widgets.MultipleStatusView;
import com.dravevel.resource.resource.investigation.model.SplashViewModel;
import com.dravevel.resource.resource.investigation.newweb.RoundProgressBar;

/** Binding of layout activity_splash (in the form the data-binding compiler generates). */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    @NonNull
    public final MultipleStatusView mRootView;

    @NonNull
    public final RoundProgressBar roundProgressBar;

    /**
     * Bindable model slot. It is the only bindable value here; there is no click listener slot as
     * in the login bindings.
     */
    @Bindable
    protected SplashViewModel mVm;

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MultipleStatusView mRootView,
            RoundProgressBar roundProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootView = mRootView;
        this.roundProgressBar = roundProgressBar;
    }

    /**
     * Abstract, so a subclass handles storing the model and updating the views. The annotation
     * allows null.
     */
    public abstract void setVm(@Nullable SplashViewModel vm);

    @Nullable
    public SplashViewModel getVm() {
        // Returns the field directly, or null if no model has been stored.
        return mVm;
    }
}
