/*
 * Binds a login screen's views to a LoginViewXjModel through the androidx data binding base class.
 * Each of eight observable fields of the model (account, code, haveChecked, time, account_zh,
 * imgCode, pwdword, timeColor) owns one bit of mDirtyFlags, and setting the model and a full
 * invalidation own one bit each. A change sets its bit and asks for a rebind. executeBindings then
 * rereads only the fields whose bits are set and writes their values into the views. Six text
 * watchers and one checked-change listener copy user edits back into those fields, and two clear
 * icons call into the model through _internalCallbackOnClick.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravevel.resource.resource.investigation.BR;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.model.LoginViewXjModel;

/**
 * Implementing the click-callback listener lets both click handlers built in the constructor reach
 * one method, which tells them apart by the integer source id each handler was built with.
 */
public class ActivityLoginXjBindingImpl extends ActivityLoginXjBinding implements com.dravevel.resource.resource.investigation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives view ids the binding slots 10 to 30, which follow slots 0 to 9 without overlap.
        // mapBindings fills its slot array from this table, so a new id needs a slot number that
        // no other entry uses and that stays below the 31 slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_login, 10);
        sViewsWithIds.put(R.id.iv_login, 11);
        sViewsWithIds.put(R.id.iv_hi, 12);
        sViewsWithIds.put(R.id.tv_login_title, 13);
        sViewsWithIds.put(R.id.tv_erro, 14);
        sViewsWithIds.put(R.id.cons_account, 15);
        sViewsWithIds.put(R.id.ll_password, 16);
        sViewsWithIds.put(R.id.l_pwd, 17);
        // This entry and the tv_phone entry take their id from a different R class than the rest,
        // but their slot numbers still have to be unique within this one table.
        sViewsWithIds.put(com.dravevel.resource.investigation.xinjiang.R.id.iv_pwd_hide, 18);
        sViewsWithIds.put(R.id.tv_search, 19);
        sViewsWithIds.put(R.id.ll_nativecode, 20);
        sViewsWithIds.put(R.id.nativecode, 21);
        sViewsWithIds.put(R.id.ll_verify, 22);
        sViewsWithIds.put(R.id.tv_password, 23);
        sViewsWithIds.put(com.dravevel.resource.investigation.xinjiang.R.id.tv_phone, 24);
        sViewsWithIds.put(R.id.btn_login, 25);
        sViewsWithIds.put(R.id.ll_private, 26);
        sViewsWithIds.put(R.id.userPrivacyRights, 27);
        sViewsWithIds.put(R.id.iv_1, 28);
        sViewsWithIds.put(R.id.iv_2, 29);
        sViewsWithIds.put(R.id.iv_3, 30);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Together with mCallback2, a click handler created in the constructor with a fixed source id,
     * 1 for this one and 2 for mCallback2. Those numbers must match the cases in
     * _internalCallbackOnClick, or a click reaches no branch.
     */
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Reverse path for the checkbox: it stores the box's current checked state into
     * vm.haveChecked. Setting that field fires onChangeVmHaveChecked, which sets bit 0x4, and the
     * resulting rebind writes the same state back to the box.
     */
    private InverseBindingListener checkandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.haveChecked.get()
            //         is vm.haveChecked.set((java.lang.Boolean) android.widget.CompoundButton.isChecked())
            boolean vmHaveCheckedGet = check.isChecked();
            // vm
            LoginViewXjModel vm = mVm;
            // vm.haveChecked
            ObservableField<Boolean> vmHaveChecked = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.haveChecked != null
            boolean vmHaveCheckedJavaLangObjectNull = false;

            // mVm is read when the event fires rather than captured earlier, so an edit always
            // goes to the model set most recently. With no model, or a model whose field is null,
            // the edit is dropped.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmHaveChecked = vm.getHaveChecked();

                vmHaveCheckedJavaLangObjectNull = (vmHaveChecked) != (null);
                if (vmHaveCheckedJavaLangObjectNull) {




                    vmHaveChecked.set((java.lang.Boolean) vmHaveCheckedGet);
                }
            }
        }
    };
    /**
     * Reverse path for etAccount: its text is copied into vm.account. That sets bit 0x1, and the
     * next pass recomputes the clear icon from the new text. For example, typing one letter into
     * an empty field turns ivAccountClear from GONE to VISIBLE.
     */
    private InverseBindingListener etAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.account.get()
            //         is vm.account.set((java.lang.String) TextViewBindingAdapter.getTextString(etAccount))
            java.lang.String vmAccountGet = TextViewBindingAdapter.getTextString(etAccount);
            // vm
            LoginViewXjModel vm = mVm;
            // vm.account
            ObservableField<String> vmAccount = null;
            // vm.account != null
            boolean vmAccountJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAccount = vm.getAccount();

                vmAccountJavaLangObjectNull = (vmAccount) != (null);
                if (vmAccountJavaLangObjectNull) {




                    vmAccount.set(((java.lang.String) vmAccountGet));
                }
            }
        }
    };
    /**
     * Reverse path for etAccount1 into vm.account_zh, whose change sets bit 0x10. Only the text of
     * etAccount1 depends on that field, so no icon or visibility follows it.
     */
    private InverseBindingListener etAccount1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.account_zh.get()
            //         is vm.account_zh.set((java.lang.String) TextViewBindingAdapter.getTextString(etAccount1))
            java.lang.String vmAccountZhGet = TextViewBindingAdapter.getTextString(etAccount1);
            // vm
            LoginViewXjModel vm = mVm;
            // vm.account_zh
            ObservableField<String> vmAccountZh = null;
            // vm.account_zh != null
            boolean vmAccountZhJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAccountZh = vm.getAccount_zh();

                vmAccountZhJavaLangObjectNull = (vmAccountZh) != (null);
                if (vmAccountZhJavaLangObjectNull) {




                    vmAccountZh.set(((java.lang.String) vmAccountZhGet));
                }
            }
        }
    };
    /**
     * Reverse path for etNativecode into vm.imgCode, whose change sets bit 0x20 and rebinds only
     * the text of etNativecode.
     */
    private InverseBindingListener etNativecodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.imgCode.get()
            //         is vm.imgCode.set((java.lang.String) TextViewBindingAdapter.getTextString(etNativecode))
            java.lang.String vmImgCodeGet = TextViewBindingAdapter.getTextString(etNativecode);
            // vm
            LoginViewXjModel vm = mVm;
            // vm.imgCode
            ObservableField<String> vmImgCode = null;
            // vm.imgCode != null
            boolean vmImgCodeJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmImgCode = vm.getImgCode();

                vmImgCodeJavaLangObjectNull = (vmImgCode) != (null);
                if (vmImgCodeJavaLangObjectNull) {




                    vmImgCode.set(((java.lang.String) vmImgCodeGet));
                }
            }
        }
    };
    /**
     * Reverse path for etPwd into vm.pwdword. That sets bit 0x40, so the next pass rewrites etPwd
     * and shows or hides ivPwdClear depending on whether the password is empty.
     */
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.pwdword.get()
            //         is vm.pwdword.set((java.lang.String) TextViewBindingAdapter.getTextString(etPwd))
            java.lang.String vmPwdwordGet = TextViewBindingAdapter.getTextString(etPwd);
            // vm
            LoginViewXjModel vm = mVm;
            // vm.pwdword
            ObservableField<String> vmPwdword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.pwdword != null
            boolean vmPwdwordJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPwdword = vm.getPwdword();

                vmPwdwordJavaLangObjectNull = (vmPwdword) != (null);
                if (vmPwdwordJavaLangObjectNull) {




                    vmPwdword.set(((java.lang.String) vmPwdwordGet));
                }
            }
        }
    };
    /**
     * Reverse path for etVerify into vm.code, whose change sets bit 0x2 and rebinds only the text
     * of etVerify.
     */
    private InverseBindingListener etVerifyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.code.get()
            //         is vm.code.set((java.lang.String) TextViewBindingAdapter.getTextString(etVerify))
            java.lang.String vmCodeGet = TextViewBindingAdapter.getTextString(etVerify);
            // vm
            LoginViewXjModel vm = mVm;
            // vm.code
            ObservableField<String> vmCode = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.code != null
            boolean vmCodeJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCode = vm.getCode();

                vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {




                    vmCode.set(((java.lang.String) vmCodeGet));
                }
            }
        }
    };
    /**
     * Reverse path for verifyCode into vm.time, whose change sets bit 0x8. The color of verifyCode
     * comes from a different field, timeColor, and is not touched by this listener.
     */
    private InverseBindingListener verifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.time.get()
            //         is vm.time.set((java.lang.String) TextViewBindingAdapter.getTextString(verifyCode))
            java.lang.String vmTimeGet = TextViewBindingAdapter.getTextString(verifyCode);
            // vm
            LoginViewXjModel vm = mVm;
            // vm.time
            ObservableField<String> vmTime = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.time != null
            boolean vmTimeJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmTime = vm.getTime();

                vmTimeJavaLangObjectNull = (vmTime) != (null);
                if (vmTimeJavaLangObjectNull) {




                    vmTime.set(((java.lang.String) vmTimeGet));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Collects 31 view slots from the inflated root, using sViewsWithIds for slots 10 to 30, and
     * hands the array to the private constructor.
     */
    public ActivityLoginXjBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to the base class is the number of observable slots, 0 to 7, that
     * updateRegistration and onFieldChange use. The casts that follow must keep the order in which
     * the base class takes its view arguments.
     */
    private ActivityLoginXjBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[25]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[15]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[20]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[26]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (skin.support.widget.SkinCompatTextView) bindings[8]
            );
        // mapBindings found slots 0 to 9 by their binding tags. Once the views are captured those
        // tags are cleared, which is why every view in that slot range, the root included, gets
        // setTag(null).
        this.check.setTag(null);
        this.etAccount.setTag(null);
        this.etAccount1.setTag(null);
        this.etNativecode.setTag(null);
        this.etPwd.setTag(null);
        this.etVerify.setTag(null);
        this.ivAccountClear.setTag(null);
        this.ivPwdClear.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.verifyCode.setTag(null);
        // Marks the root view with this binding so that later lookups on that view return this
        // object.
        setRootTag(root);
        // listeners
        mCallback2 = new com.dravevel.resource.resource.investigation.generated.callback.OnClickListener(this, 2);
        // Source id 1 selects the clearAccount branch and source id 2 the clearPwd branch of
        // _internalCallbackOnClick.
        mCallback1 = new com.dravevel.resource.resource.investigation.generated.callback.OnClickListener(this, 1);
        // Sets only the full-invalidation bit, 0x400, so the first pass reads every field and also
        // attaches all the listeners, which happens only when that bit is set.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x400, which every mask in executeBindings includes. The next pass
     * therefore rereads and re-registers every field and reattaches the listeners. The starting
     * value of -1 is overwritten by this call from the constructor before any pass runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. executeBindings resets the flags to zero under the
     * same lock, so the method returns false again after a pass.
     */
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
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than vm and view is reported as not set.
        boolean variableSet = true;
        // A value of the wrong type for vm or view throws ClassCastException at the cast; it does
        // not return false.
        if (BR.vm == variableId) {
            setVm((com.dravevel.resource.resource.investigation.model.LoginViewXjModel) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x100, which is in every field mask. The next pass then reads all eight fields from
     * the new model and moves each registration to that model's fields. A null model clears the
     * registrations and binds null text, an unchecked box and text color 0.
     */
    @Override
    public void setVm(@Nullable com.dravevel.resource.resource.investigation.model.LoginViewXjModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells callbacks that observe this binding that the vm property changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Only stores the listener. It sets no dirty bit and requests no rebind, and no step in
     * executeBindings reads mView.
     */
    @Override
    public void setView(@Nullable android.view.View.OnClickListener View) {
        this.mView = View;
    }

    /**
     * Receives changes from the observables registered through updateRegistration. localFieldId is
     * the slot given at registration, from 0 to 7, and a true result tells the base class to
     * schedule a rebind. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAccount((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCode((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmHaveChecked((ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmTime((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmAccountZh((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmImgCode((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmPwdword((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmTimeColor((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField.set reports, and any other id is
     * ignored. The eight handlers differ only in the bit they set: account 0x1, code 0x2,
     * haveChecked 0x4, time 0x8, account_zh 0x10, imgCode 0x20, pwdword 0x40, timeColor 0x80.
     */
    private boolean onChangeVmAccount(ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCode(ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHaveChecked(ObservableField<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTime(ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAccountZh(ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgCode(ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwdword(ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTimeColor(ObservableField<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * First copies and clears mDirtyFlags under the lock, so a change that arrives during the pass
     * sets a fresh bit for the next pass. It then reads the model for each set bit and writes the
     * views last. Example: only account changed gives 0x1. 0x1 & 0x501 is nonzero and 0x1 & 0x502
     * is zero, so only etAccount and ivAccountClear are updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.String> vmAccount = null;
        java.lang.String vmAccountGet = null;
        boolean textUtilsIsEmptyVmAccountGet = false;
        int vmAccountGetViewGONEViewVISIBLE = 0;
        ObservableField<java.lang.Integer> vmTimeColor = null;
        java.lang.Integer vmTimeColorGet = null;
        ObservableField<java.lang.String> vmAccountZh = null;
        java.lang.String vmAccountZhGet = null;
        ObservableField<java.lang.String> vmPwdword = null;
        boolean textUtilsIsEmptyVmPwdwordGet = false;
        int vmPwdwordGetViewGONEViewVISIBLE = 0;
        int vmVmTimeColorJavaLangIntegerUnboxVmTimeColorGet = 0;
        ObservableField<java.lang.String> vmCode = null;
        java.lang.String vmCodeGet = null;
        ObservableField<java.lang.String> vmTime = null;
        java.lang.String vmTimeGet = null;
        com.dravevel.resource.resource.investigation.model.LoginViewXjModel vm = mVm;
        ObservableField<java.lang.Boolean> vmHaveChecked = null;
        java.lang.Boolean vmHaveCheckedGet = null;
        ObservableField<java.lang.String> vmImgCode = null;
        java.lang.String vmImgCodeGet = null;
        boolean vmHaveCheckedbJavaLangBooleanUnbox = false;
        java.lang.String vmPwdwordGet = null;

        // 0x5ff covers the eight field bits together with 0x100 and 0x400. When none of them is
        // set, no model value is read and only the view-writing checks below run, all of them
        // false.
        if ((dirtyFlags & 0x5ffL) != 0) {


            if ((dirtyFlags & 0x501L) != 0) {

                    if (vm != null) {
                        // read vm.account
                        vmAccount = vm.getAccount();
                    }
                    // Registers slot 0 on the current account field so its later changes reach
                    // onChangeVmAccount. A null field, whether from a null model or a null getter
                    // result, drops the earlier registration.
                    updateRegistration(0, vmAccount);


                    if (vmAccount != null) {
                        // read vm.account.get()
                        vmAccountGet = vmAccount.get();
                    }


                // read TextUtils.isEmpty(vm.account.get())
                textUtilsIsEmptyVmAccountGet = android.text.TextUtils.isEmpty(vmAccountGet);
                if((dirtyFlags & 0x501L) != 0) {
                    // Null and zero-length text both count as empty, so either one gives GONE for
                    // the clear icon, while any text such as ab gives VISIBLE. The outcome is also
                    // recorded as 0x4000 or 0x2000 in the local copy of the flags only.
                    if(textUtilsIsEmptyVmAccountGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read TextUtils.isEmpty(vm.account.get()) ? View.GONE : View.VISIBLE
                    vmAccountGetViewGONEViewVISIBLE = textUtilsIsEmptyVmAccountGet ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            // code feeds only the text of etVerify, so this block reads the field and registers
            // slot 1 without deriving any other value.
            if ((dirtyFlags & 0x502L) != 0) {

                    if (vm != null) {
                        // read vm.code
                        vmCode = vm.getCode();
                    }
                    updateRegistration(1, vmCode);


                    if (vmCode != null) {
                        // read vm.code.get()
                        vmCodeGet = vmCode.get();
                    }
            }
            // safeUnbox turns a null Boolean into false, so a missing haveChecked value unchecks
            // the box instead of throwing when it is unboxed.
            if ((dirtyFlags & 0x504L) != 0) {

                    if (vm != null) {
                        // read vm.haveChecked
                        vmHaveChecked = vm.getHaveChecked();
                    }
                    updateRegistration(2, vmHaveChecked);


                    if (vmHaveChecked != null) {
                        // read vm.haveChecked.get()
                        vmHaveCheckedGet = vmHaveChecked.get();
                    }


                    // read safeUnbox(vm.haveChecked.get())
                    vmHaveCheckedbJavaLangBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmHaveCheckedGet);
            }
            // time supplies the text of verifyCode and is registered on slot 3.
            if ((dirtyFlags & 0x508L) != 0) {

                    if (vm != null) {
                        // read vm.time
                        vmTime = vm.getTime();
                    }
                    updateRegistration(3, vmTime);


                    if (vmTime != null) {
                        // read vm.time.get()
                        vmTimeGet = vmTime.get();
                    }
            }
            // account_zh supplies the text of etAccount1 and is registered on slot 4.
            if ((dirtyFlags & 0x510L) != 0) {

                    if (vm != null) {
                        // read vm.account_zh
                        vmAccountZh = vm.getAccount_zh();
                    }
                    updateRegistration(4, vmAccountZh);


                    if (vmAccountZh != null) {
                        // read vm.account_zh.get()
                        vmAccountZhGet = vmAccountZh.get();
                    }
            }
            // imgCode supplies the text of etNativecode and is registered on slot 5.
            if ((dirtyFlags & 0x520L) != 0) {

                    if (vm != null) {
                        // read vm.imgCode
                        vmImgCode = vm.getImgCode();
                    }
                    updateRegistration(5, vmImgCode);


                    if (vmImgCode != null) {
                        // read vm.imgCode.get()
                        vmImgCodeGet = vmImgCode.get();
                    }
            }
            // pwdword supplies both the text of etPwd and the visibility of ivPwdClear, so both
            // are recomputed whenever bit 0x40 is set.
            if ((dirtyFlags & 0x540L) != 0) {

                    if (vm != null) {
                        // read vm.pwdword
                        vmPwdword = vm.getPwdword();
                    }
                    updateRegistration(6, vmPwdword);


                    if (vmPwdword != null) {
                        // read vm.pwdword.get()
                        vmPwdwordGet = vmPwdword.get();
                    }


                // read TextUtils.isEmpty(vm.pwdword.get())
                textUtilsIsEmptyVmPwdwordGet = android.text.TextUtils.isEmpty(vmPwdwordGet);
                if((dirtyFlags & 0x540L) != 0) {
                    // The same emptiness rule as for the account: a null or zero-length password
                    // gives GONE for ivPwdClear. The outcome is recorded as 0x1000 or 0x800 in the
                    // local copy only.
                    if(textUtilsIsEmptyVmPwdwordGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read TextUtils.isEmpty(vm.pwdword.get()) ? View.GONE : View.VISIBLE
                    vmPwdwordGetViewGONEViewVISIBLE = textUtilsIsEmptyVmPwdwordGet ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // timeColor is registered on slot 7. A null color unboxes to 0, and that 0 is what
            // setTextColor receives below.
            if ((dirtyFlags & 0x580L) != 0) {

                    if (vm != null) {
                        // read vm.timeColor
                        vmTimeColor = vm.getTimeColor();
                    }
                    updateRegistration(7, vmTimeColor);


                    if (vmTimeColor != null) {
                        // read vm.timeColor.get()
                        vmTimeColorGet = vmTimeColor.get();
                    }


                    // read safeUnbox(vm.timeColor.get())
                    vmVmTimeColorJavaLangIntegerUnboxVmTimeColorGet = androidx.databinding.ViewDataBinding.safeUnbox(vmTimeColorGet);
            }
        }

        // The library's setChecked leaves the box alone when it already has the requested state.
        // This keeps the write-back from the checked listener from starting another round.
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.check, vmHaveCheckedbJavaLangBooleanUnbox);
        }
        // Listeners are attached only when the full-invalidation bit is set. The constructor's
        // call to invalidateAll guarantees this for the first pass, and later field or model
        // changes leave the listeners in place. Each setTextWatcher call passes only the inverse
        // listener, with null for the other text callbacks.
        if ((dirtyFlags & 0x400L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.check, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccount1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNativecode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNativecodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVerify, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVerifyandroidTextAttrChanged);
            this.ivAccountClear.setOnClickListener(mCallback1);
            this.ivPwdClear.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeandroidTextAttrChanged);
        }
        // The text of etAccount and the visibility of ivAccountClear are both written from the
        // same account value read in this pass.
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, vmAccountGet);
            this.ivAccountClear.setVisibility(vmAccountGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount1, vmAccountZhGet);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNativecode, vmImgCodeGet);
        }
        // verifyCode takes its text color from timeColor here and its text from time further down,
        // and each is guarded by its own bit.
        if ((dirtyFlags & 0x580L) != 0) {

            this.verifyCode.setTextColor(vmVmTimeColorJavaLangIntegerUnboxVmTimeColorGet);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, vmPwdwordGet);
            this.ivPwdClear.setVisibility(vmPwdwordGetViewGONEViewVISIBLE);
        }
        // etVerify shows the code field. Its edits flow back into code through
        // etVerifyandroidTextAttrChanged.
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVerify, vmCodeGet);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCode, vmTimeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.dravevel.resource.resource.investigation.model.LoginViewXjModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // Dispatches on the source id given to each handler in the constructor: 1 for the account
        // clear icon and 2 for the password clear icon. The model is read at click time, so with
        // no model the click does nothing, and any other id falls through without effect.
        switch(sourceId) {
            case 1: {
                // vm.clearAccount() [0]
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.clearAccount();
                }
                break;
            }
            case 2: {
                // vm.clearPwd() [0]
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.clearPwd();
                }
                break;
            }
        }
    }
}
