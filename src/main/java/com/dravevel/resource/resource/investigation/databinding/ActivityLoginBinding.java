/*
 * Gives typed access to the views of the login layout and to two bindable values, a LoginViewModel
 * and a View.OnClickListener. The protected constructor first hands the binding component, root
 * view and local field count to ViewDataBinding, then fills one public final field per view, 31 in
 * all. Storing the model and the listener is left to a subclass through the abstract setVm and
 * setView. getVm and getView only read back the protected fields those setters are meant to fill.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dravevel.resource.resource.investigation.model.LoginViewModel;
import com.ruffian.library.widget.RConstraintLayout;
import skin.support.widget.SkinCompatTextView;

/** Binding of layout activity_login (in the form the data-binding compiler generates). */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final CheckBox check;

    @NonNull
    public final LinearLayout clLogin;

    @NonNull
    public final RConstraintLayout consAccount;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etAccount1;

    @NonNull
    public final EditText etNativecode;

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final EditText etVerify;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView iv3;

    @NonNull
    public final ImageView ivAccountClear;

    @NonNull
    public final ImageView ivHi;

    @NonNull
    public final ImageView ivLogin;

    @NonNull
    public final ImageView ivPwdClear;

    @NonNull
    public final ImageView ivPwdHide;

    @NonNull
    public final ImageView ivXiongmao;

    @NonNull
    public final LinearLayout lPwd;

    @NonNull
    public final RConstraintLayout llNativecode;

    @NonNull
    public final RConstraintLayout llPassword;

    @NonNull
    public final LinearLayout llPrivate;

    @NonNull
    public final RConstraintLayout llVerify;

    @NonNull
    public final ImageView nativecode;

    @NonNull
    public final TextView tvErro;

    @NonNull
    public final TextView tvLoginTitle;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final TextView userPrivacyRights;

    @NonNull
    public final SkinCompatTextView verifyCode;

    @Bindable
    protected LoginViewModel mVm;

    /**
     * Click listener slot with the same pattern as mVm: getView reads it and setView is the public
     * way to change it.
     */
    @Bindable
    protected View.OnClickListener mView;

    /**
     * Parameters are positional, and several share a type: five are EditText and ten are
     * ImageView. Swapping two of the same type still compiles but binds the wrong view to the
     * field, so callers must keep exactly this order.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnLogin,
            CheckBox check,
            LinearLayout clLogin,
            RConstraintLayout consAccount,
            EditText etAccount,
            EditText etAccount1,
            EditText etNativecode,
            EditText etPwd,
            EditText etVerify,
            ImageView iv1,
            ImageView iv2,
            ImageView iv3,
            ImageView ivAccountClear,
            ImageView ivHi,
            ImageView ivLogin,
            ImageView ivPwdClear,
            ImageView ivPwdHide,
            ImageView ivXiongmao,
            LinearLayout lPwd,
            RConstraintLayout llNativecode,
            RConstraintLayout llPassword,
            LinearLayout llPrivate,
            RConstraintLayout llVerify,
            ImageView nativecode,
            TextView tvErro,
            TextView tvLoginTitle,
            TextView tvPassword,
            TextView tvPhone,
            TextView tvSearch,
            TextView userPrivacyRights,
            SkinCompatTextView verifyCode) {
        // ViewDataBinding must be constructed before anything else. Each view field is then set
        // from the parameter of the same name.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.check = check;
        this.clLogin = clLogin;
        this.consAccount = consAccount;
        this.etAccount = etAccount;
        this.etAccount1 = etAccount1;
        this.etNativecode = etNativecode;
        this.etPwd = etPwd;
        this.etVerify = etVerify;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.ivAccountClear = ivAccountClear;
        this.ivHi = ivHi;
        this.ivLogin = ivLogin;
        this.ivPwdClear = ivPwdClear;
        this.ivPwdHide = ivPwdHide;
        this.ivXiongmao = ivXiongmao;
        this.lPwd = lPwd;
        this.llNativecode = llNativecode;
        this.llPassword = llPassword;
        this.llPrivate = llPrivate;
        this.llVerify = llVerify;
        this.nativecode = nativecode;
        this.tvErro = tvErro;
        this.tvLoginTitle = tvLoginTitle;
        this.tvPassword = tvPassword;
        this.tvPhone = tvPhone;
        this.tvSearch = tvSearch;
        this.userPrivacyRights = userPrivacyRights;
        this.verifyCode = verifyCode;
    }

    /**
     * Abstract, so the concrete binding decides how the model is kept and applied to the views.
     * The annotation allows null.
     */
    public abstract void setVm(@Nullable LoginViewModel vm);

    @Nullable
    public LoginViewModel getVm() {
        // Returns the field as it stands, so the result is whatever was last written to mVm, or
        // null.
        return mVm;
    }

    /**
     * Same contract as setVm, applied to the click listener, which may also be null.
     */
    public abstract void setView(@Nullable View.OnClickListener view);

    @Nullable
    public View.OnClickListener getView() {
        return mView;
    }
}
