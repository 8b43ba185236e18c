/*
 * Holds the friends screen's views as public final fields, each assigned once in the constructor,
 * plus the FriendsViewModel bound to it. The subclass supplies setVm, and getVm only reads mVm, so
 * it returns null until something stores a model there.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dravevel.resource.resource.investigation.model.FriendsViewModel;
import com.dravevel.resource.resource.investigation.web.MyListView;

/** Binding of layout activity_friends (in the form the data-binding compiler generates). */
public abstract class ActivityFriendsBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView ivBack;
    @NonNull
    public final MyListView listviewTxl;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvSssss;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitle012;

    @Bindable
    protected FriendsViewModel mVm;

    /**
     * The views arrive already found and cast by the caller, and _localFieldCount goes to
     * ViewDataBinding as the number of observable slots it may register.
     */
    protected ActivityFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     EditText etSearch, TextView ivBack, MyListView listviewTxl, TextView tvCancel,
                                     TextView tvSssss, TextView tvTitle, TextView tvTitle012) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.listviewTxl = listviewTxl;
        this.tvCancel = tvCancel;
        this.tvSssss = tvSssss;
        this.tvTitle = tvTitle;
        this.tvTitle012 = tvTitle012;
    }

    public abstract void setVm(@Nullable FriendsViewModel vm);

    @Nullable
    public FriendsViewModel getVm() {
        return mVm;
    }
}
