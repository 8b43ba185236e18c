/*
 * Turns an inflated layout root into its binding object and maps layout tags and BR ids to what
 * the binding library asks for. getDataBinder reads the root view's tag to pick one of eight
 * binding classes, getLayoutId turns such a tag into a layout resource id at run time, and
 * convertBrIdToString names the three BR ids. getLayoutId reads the context held in
 * BaseApplication, so that context must be set before it runs.
 */
package com.dravevel.resource.resource.investigation;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevel.baselib.base.BaseApplication;
import com.dravevel.resource.resource.investigation.databinding.ActivityFriendsBindingImpl;
import com.dravevel.resource.resource.investigation.databinding.ActivityLogin1BindingImpl;
import com.dravevel.resource.resource.investigation.databinding.ActivityLoginBindingImpl;
import com.dravevel.resource.resource.investigation.databinding.ActivityLoginXjBindingImpl;
import com.dravevel.resource.resource.investigation.databinding.ActivityNewSplashBindingImpl;
import com.dravevel.resource.resource.investigation.databinding.ActivitySplashBindingImpl;
import com.dravevel.resource.resource.investigation.databinding.ActivityUsersBindingImpl;
import com.dravevel.resource.resource.investigation.databinding.FragmentMainBindingImpl;

/** The app's data-binding mapper: picks the binding class by the layout's root tag. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The root's tag, not layoutId, picks the class, and tags take the form "layout/<name>_0". A
     * view without a tag throws, and a tag outside the eight cases returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (tag.toString()) {
            case "layout/activity_users_0":
                return new ActivityUsersBindingImpl(component, view);
            case "layout/activity_friends_0":
                return new ActivityFriendsBindingImpl(component, view);
            case "layout/fragment_mine_0":
                return new FragmentMainBindingImpl(component, view);
            case "layout/activity_login_0":
                return new ActivityLoginBindingImpl(component, view);
            case "layout/activity_login1_0":
                return new ActivityLogin1BindingImpl(component, view);
            case "layout/activity_login_xj_0":
                return new ActivityLoginXjBindingImpl(component, view);
            case "layout/activity_splash_0":
                return new ActivitySplashBindingImpl(component, view);
            case "layout/activity_new_splash_0":
                return new ActivityNewSplashBindingImpl(component, view);
            default:
                return null;
        }
    }

    /**
     * This overload returns null for any input, so layouts with several roots get no binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Strips the 7-character "layout/" prefix and everything from the last underscore on, so
     * "layout/activity_users_0" looks up "activity_users". getIdentifier answers 0 when no such
     * layout exists, and null or unprefixed tags return 0 without a lookup.
     */
    @Override
    public int getLayoutId(String tag) {
        // "layout/<name>_0" names the layout resource <name>
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        Context context = BaseApplication.context;
        return context.getResources().getIdentifier(tag.substring(7, tag.lastIndexOf('_')), "layout", context.getPackageName());
    }

    /**
     * Reverses BR for the three ids declared there; any other id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        if (id == BR.vm) {
            return "vm";
        }
        if (id == BR.view) {
            return "view";
        }
        return id == BR._all ? "_all" : null;
    }
}
