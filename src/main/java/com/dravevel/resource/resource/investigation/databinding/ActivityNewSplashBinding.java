/*
 * Gives typed access to five views of the activity_new_splash layout: a volume image, the root
 * ConstraintLayout, a RoundProgressBar, a SurfaceView and one plain View. It declares no bindable
 * variables and no setters, so these final fields are its whole interface. Each field is filled
 * once, after ViewDataBinding has been constructed.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dravevel.resource.resource.investigation.newweb.RoundProgressBar;

/** Binding of layout activity_new_splash (in the form the data-binding compiler generates). */
public abstract class ActivityNewSplashBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgVol;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The app's own RoundProgressBar type, so this binding depends on the newweb package as well
     * as on the platform widgets.
     */
    @NonNull
    public final RoundProgressBar roundProgressBar;

    @NonNull
    public final SurfaceView videoPlaySurfaceview;

    @NonNull
    public final View viewMain;

    /**
     * The five views are positional and follow the field order. Passing them in any other order
     * would not compile unless the types happened to match.
     */
    protected ActivityNewSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgVol,
            ConstraintLayout rootLayout,
            RoundProgressBar roundProgressBar,
            SurfaceView videoPlaySurfaceview,
            View viewMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgVol = imgVol;
        this.rootLayout = rootLayout;
        this.roundProgressBar = roundProgressBar;
        this.videoPlaySurfaceview = videoPlaySurfaceview;
        this.viewMain = viewMain;
    }
}
