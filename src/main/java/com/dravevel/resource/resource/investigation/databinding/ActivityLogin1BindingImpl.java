/*
 * Keeps the login layout and a LoginViewModel in step both ways. executeBindings reads the vm's
 * eight observable fields into a check box, five edit texts, the verifyCode text and its color,
 * and the visibility of two clear icons. Seven InverseBindingListeners write user edits back into
 * those fields, and two click callbacks call clearAccount and clearPwd. Every path meets in the
 * mDirtyFlags bits: field listeners, setVm and invalidateAll set bits under the object lock, and
 * executeBindings takes and clears them, redoing only the work their masks select. The constructor
 * calls invalidateAll so the first pass sees 0x400, the only bit that attaches the listeners.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.view.View;

import com.dravevel.resource.resource.investigation.BR;
import com.dravevel.resource.resource.investigation.R;

public class ActivityLogin1BindingImpl extends ActivityLogin1Binding implements com.dravevel.resource.resource.investigation.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids mapped here get slots 10–31 and are only handed to the parent binding. Slots 1–9 are
        // the nine views executeBindings writes to, and slot 0 is the root ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_login, 10);
        sViewsWithIds.put(R.id.iv_login, 11);
        sViewsWithIds.put(R.id.iv_hi, 12);
        sViewsWithIds.put(R.id.iv_xiongmao, 13);
        sViewsWithIds.put(R.id.tv_login_title, 14);
        sViewsWithIds.put(R.id.cons_account, 15);
        sViewsWithIds.put(R.id.ll_password, 16);
        sViewsWithIds.put(R.id.l_pwd, 17);
        sViewsWithIds.put(com.dravevel.resource.investigation.xinjiang.R.id.iv_pwd_hide, 18);
        sViewsWithIds.put(R.id.tv_search, 19);
        sViewsWithIds.put(R.id.cons_verify, 20);
        sViewsWithIds.put(R.id.ll_verify, 21);
        sViewsWithIds.put(R.id.ll_nativecode, 22);
        sViewsWithIds.put(R.id.nativecode, 23);
        sViewsWithIds.put(R.id.tv_password, 24);
        sViewsWithIds.put(com.dravevel.resource.investigation.xinjiang.R.id.tv_phone, 25);
        sViewsWithIds.put(R.id.btn_login, 26);
        sViewsWithIds.put(R.id.ll_private, 27);
        sViewsWithIds.put(R.id.userPrivacyRights, 28);
        sViewsWithIds.put(R.id.iv_1, 29);
        sViewsWithIds.put(R.id.iv_2, 30);
        sViewsWithIds.put(R.id.iv_3, 31);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootScrollView;
    /**
     * Click relays built in the constructor with ids 1 and 2; a click passes that id to
     * _internalCallbackOnClick, which picks the vm method to call.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the check box toggles and copies isChecked into vm.haveChecked. The set
        // notifies onChangeVmHaveChecked, bit 0x4, and the next pass writes the same value back.
        // setChecked leaves the box alone when the state already matches, so the round trip stops
        // there. A null vm or null field drops the change silently.
        @Override
        public void onChange() {
            // Inverse of vm.haveChecked.get()
            //         is vm.haveChecked.set((java.lang.Boolean) m)
            boolean vmHaveCheckedGet = check.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.haveChecked
            androidx.databinding.ObservableField<java.lang.Boolean> vmHaveChecked = null;
            // vm.haveChecked.set((java.lang.Boolean) m)
            boolean vmHaveCheckedSetVmHaveCheckedGetJavaLangObjectNullTrueVmHaveCheckedGetJavaLangObjectIntModelClassJavaLangObjectNull = false;
            // vm
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmHaveChecked = vm.getHaveChecked();

                vmHaveCheckedSetVmHaveCheckedGetJavaLangObjectNullTrueVmHaveCheckedGetJavaLangObjectIntModelClassJavaLangObjectNull = ((vmHaveChecked) != (null));
                if (vmHaveCheckedSetVmHaveCheckedGetJavaLangObjectNullTrueVmHaveCheckedGetJavaLangObjectIntModelClassJavaLangObjectNull) {




                    vmHaveChecked.set((java.lang.Boolean) (vmHaveCheckedGet));
                }
            }
        }
    };
    /**
     * Fires on each text change in etAccount. For example, the user types "ab": getTextString
     * yields "ab", vm.account is set to "ab", the field notifies onChangeVmAccount, and bit 0x1 is
     * set. The next pass then shows ivAccountClear and passes "ab" to etAccount, which the
     * adapter's setText skips because the text already matches. With a null vm or null account
     * field the edit is dropped with no error.
     */
    private androidx.databinding.InverseBindingListener etAccountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.account.get()
            //         is vm.account.set((java.lang.String) m)
            java.lang.String vmAccountGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.account
            androidx.databinding.ObservableField<java.lang.String> vmAccount = null;
            // vm.account.set((java.lang.String) m)
            boolean vmAccountSetVmAccountGetJavaLangObjectNullTrueVmAccountGetJavaLangObjectIntModelClassJavaLangObjectNull = false;
            // vm
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmAccount = vm.getAccount();

                vmAccountSetVmAccountGetJavaLangObjectNullTrueVmAccountGetJavaLangObjectIntModelClassJavaLangObjectNull = ((vmAccount) != (null));
                if (vmAccountSetVmAccountGetJavaLangObjectNullTrueVmAccountGetJavaLangObjectIntModelClassJavaLangObjectNull) {




                    vmAccount.set((java.lang.String) (vmAccountGet));
                }
            }
        }
    };
    /**
     * Same round trip for etAccount1 and vm.account_zh. Its bit 0x10 reaches only etAccount1's
     * text, through mask 0x510; no icon depends on it.
     */
    private androidx.databinding.InverseBindingListener etAccount1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.account_zh.get()
            //         is vm.account_zh.set((java.lang.String) m)
            java.lang.String vmAccountZhGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount1);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.account_zh
            androidx.databinding.ObservableField<java.lang.String> vmAccountZh = null;
            // vm.account_zh.set((java.lang.String) m)
            boolean vmAccountZhSetVmAccountZhGetJavaLangObjectNullTrueVmAccountZhGetJavaLangObjectIntModelClassJavaLangObjectNull = false;
            // vm
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmAccountZh = vm.getAccount_zh();

                vmAccountZhSetVmAccountZhGetJavaLangObjectNullTrueVmAccountZhGetJavaLangObjectIntModelClassJavaLangObjectNull = ((vmAccountZh) != (null));
                if (vmAccountZhSetVmAccountZhGetJavaLangObjectNullTrueVmAccountZhGetJavaLangObjectIntModelClassJavaLangObjectNull) {




                    vmAccountZh.set((java.lang.String) (vmAccountZhGet));
                }
            }
        }
    };
    /**
     * Same round trip for etNativecode and vm.imgCode, through bit 0x20 and mask 0x520.
     */
    private androidx.databinding.InverseBindingListener etNativecodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.imgCode.get()
            //         is vm.imgCode.set((java.lang.String) m)
            java.lang.String vmImgCodeGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNativecode);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.imgCode
            androidx.databinding.ObservableField<java.lang.String> vmImgCode = null;
            // vm.imgCode.set((java.lang.String) m)
            boolean vmImgCodeSetVmImgCodeGetJavaLangObjectNullTrueVmImgCodeGetJavaLangObjectIntModelClassJavaLangObjectNull = false;
            // vm
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmImgCode = vm.getImgCode();

                vmImgCodeSetVmImgCodeGetJavaLangObjectNullTrueVmImgCodeGetJavaLangObjectIntModelClassJavaLangObjectNull = ((vmImgCode) != (null));
                if (vmImgCodeSetVmImgCodeGetJavaLangObjectNullTrueVmImgCodeGetJavaLangObjectIntModelClassJavaLangObjectNull) {




                    vmImgCode.set((java.lang.String) (vmImgCodeGet));
                }
            }
        }
    };
    /**
     * Same round trip for etPwd and vm.pwdword, through bit 0x40. Mask 0x540 also recomputes
     * ivPwdClear's visibility, so clearing the field hides that icon on the next pass.
     */
    private androidx.databinding.InverseBindingListener etPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.pwdword.get()
            //         is vm.pwdword.set((java.lang.String) m)
            java.lang.String vmPwdwordGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.pwdword
            androidx.databinding.ObservableField<java.lang.String> vmPwdword = null;
            // vm.pwdword.set((java.lang.String) m)
            boolean vmPwdwordSetVmPwdwordGetJavaLangObjectNullTrueVmPwdwordGetJavaLangObjectIntModelClassJavaLangObjectNull = false;
            // vm
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmPwdword = vm.getPwdword();

                vmPwdwordSetVmPwdwordGetJavaLangObjectNullTrueVmPwdwordGetJavaLangObjectIntModelClassJavaLangObjectNull = ((vmPwdword) != (null));
                if (vmPwdwordSetVmPwdwordGetJavaLangObjectNullTrueVmPwdwordGetJavaLangObjectIntModelClassJavaLangObjectNull) {




                    vmPwdword.set((java.lang.String) (vmPwdwordGet));
                }
            }
        }
    };
    /**
     * Same round trip for etVerify and vm.code, through bit 0x2 and mask 0x502.
     */
    private androidx.databinding.InverseBindingListener etVerifyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.code.get()
            //         is vm.code.set((java.lang.String) m)
            java.lang.String vmCodeGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVerify);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.code
            androidx.databinding.ObservableField<java.lang.String> vmCode = null;
            // vm.code.set((java.lang.String) m)
            boolean vmCodeSetVmCodeGetJavaLangObjectNullTrueVmCodeGetJavaLangObjectIntModelClassJavaLangObjectNull = false;
            // vm
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmCode = vm.getCode();

                vmCodeSetVmCodeGetJavaLangObjectNullTrueVmCodeGetJavaLangObjectIntModelClassJavaLangObjectNull = ((vmCode) != (null));
                if (vmCodeSetVmCodeGetJavaLangObjectNullTrueVmCodeGetJavaLangObjectIntModelClassJavaLangObjectNull) {




                    vmCode.set((java.lang.String) (vmCodeGet));
                }
            }
        }
    };
    /**
     * Links verifyCode's text to vm.time, through bit 0x8. Its color comes from vm.timeColor, bit
     * 0x80, which has no inverse listener, so the color only flows from vm to view.
     */
    private androidx.databinding.InverseBindingListener verifyCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.time.get()
            //         is vm.time.set((java.lang.String) m)
            java.lang.String vmTimeGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCode);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.time
            androidx.databinding.ObservableField<java.lang.String> vmTime = null;
            // vm.time.set((java.lang.String) m)
            boolean vmTimeSetVmTimeGetJavaLangObjectNullTrueVmTimeGetJavaLangObjectIntModelClassJavaLangObjectNull = false;
            // vm
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmTime = vm.getTime();

                vmTimeSetVmTimeGetJavaLangObjectNullTrueVmTimeGetJavaLangObjectIntModelClassJavaLangObjectNull = ((vmTime) != (null));
                if (vmTimeSetVmTimeGetJavaLangObjectNullTrueVmTimeGetJavaLangObjectIntModelClassJavaLangObjectNull) {




                    vmTime.set((java.lang.String) (vmTimeGet));
                }
            }
        }
    };

    /**
     * Bit layout: 0x1–0x80 are the eight observable fields in slot order (account, code,
     * haveChecked, time, account_zh, imgCode, pwdword, timeColor), 0x100 is a new vm, and 0x400 is
     * a full pass. Starts at -1 so a rebind counts as pending before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityLogin1BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 32 slots: root at 0, nine bound views at 1–9, and the 22 ids from sViewsWithIds at
        // 10–31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityLogin1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable-field slots. It must match the cases 0–7 in onFieldChange
        // and the indexes passed to updateRegistration.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[26]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[22]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[27]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            );
        // Only the nine views that executeBindings writes to have their tags cleared; the
        // id-mapped views need no such step.
        this.check.setTag(null);
        this.etAccount.setTag(null);
        this.etAccount1.setTag(null);
        this.etNativecode.setTag(null);
        this.etPwd.setTag(null);
        this.etVerify.setTag(null);
        this.ivAccountClear.setTag(null);
        this.ivPwdClear.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.verifyCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dravevel.resource.resource.investigation.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dravevel.resource.resource.investigation.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough: every mask in executeBindings includes 0x400, so this
            // one bit forces every field read, every view write and the listener setup.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits. A field change between passes sets its bit, so this stays
            // true until executeBindings takes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // vm routes to setVm and view to setView. Any other id returns false so the caller knows
        // this layout lacks it. A value of the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.dravevel.resource.resource.investigation.model.LoginViewModel) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@androidx.annotation.Nullable com.dravevel.resource.resource.investigation.model.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 sits in every field mask (0x501 through 0x580) but not in the bare 0x400 test.
            // A new vm therefore re-reads all eight fields and rewrites every view without
            // reattaching listeners; those listeners read mVm when they fire, so they follow the
            // new vm anyway.
            mDirtyFlags |= 0x100L;
        }
        // Tells outside observers of this binding that vm changed, then schedules the pass that
        // uses the 0x100 bit.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setView(@androidx.annotation.Nullable android.view.View.OnClickListener View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and each case
        // turns it into that field's bit. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmHaveChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmAccountZh((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmImgCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmPwdword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmTimeColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAccount(androidx.databinding.ObservableField<java.lang.String> VmAccount, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set sends; other ids are
        // ignored. Returning true, as each handler below does, makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCode(androidx.databinding.ObservableField<java.lang.String> VmCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHaveChecked(androidx.databinding.ObservableField<java.lang.Boolean> VmHaveChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTime(androidx.databinding.ObservableField<java.lang.String> VmTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAccountZh(androidx.databinding.ObservableField<java.lang.String> VmAccountZh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgCode(androidx.databinding.ObservableField<java.lang.String> VmImgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwdword(androidx.databinding.ObservableField<java.lang.String> VmPwdword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reaches only mask 0x580, so a color change recolors verifyCode without touching its
     * text.
     */
    private boolean onChangeVmTimeColor(androidx.databinding.ObservableField<java.lang.Integer> VmTimeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when vm or a field is null: null text,
        // unchecked, color 0 and, for the clear icons, GONE, because TextUtils.isEmpty(null) is
        // true.
        java.lang.String vmCodeGet = null;
        int vmTimeColorGet = 0;
        java.lang.String vmAccountGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmImgCode = null;
        int vmAccountGetJavaLangStringEmptyVISIBLEGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> vmCode = null;
        java.lang.String vmPwdwordGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmTime = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmTimeColor = null;
        androidx.databinding.ObservableField<java.lang.String> vmAccount = null;
        java.lang.String vmTimeGet = null;
        int vmPwdwordGetJavaLangStringEmptyVISIBLEGONE = 0;
        com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
        boolean vmHaveCheckedGet = false;
        java.lang.String vmImgCodeGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmHaveChecked = null;
        androidx.databinding.ObservableField<java.lang.String> vmAccountZh = null;
        java.lang.String vmAccountZhGet = null;
        boolean vmPwdwordGetJavaLangStringEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> vmPwdword = null;
        boolean vmAccountGetJavaLangStringEmpty = false;

        // 0x5ff joins all eight field bits, the vm bit and the full-pass bit. If none are set,
        // every read is skipped and only the view writes below are tested.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Runs on an account change, a new vm or a full pass. The account value also drives
            // ivAccountClear: "" or null gives View.GONE, and "a" gives View.VISIBLE.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (vm != null) {
                        // read vm.account
                        vmAccount = vm.getAccount();
                    }
                    // Runs even when vmAccount is null, so slot 0 is moved to whatever field is
                    // now read; a field from a previous vm stops setting bit 0x1.
                    updateRegistration(0, vmAccount);


                    if (vmAccount != null) {
                        // read vm.account.get()
                        vmAccountGet = vmAccount.get();
                    }


                    // read TextUtils.isEmpty(vm.account.get())
                    vmAccountGetJavaLangStringEmpty = android.text.TextUtils.isEmpty(vmAccountGet);
                if((dirtyFlags & 0x501L) != 0) {
                    if(vmAccountGetJavaLangStringEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.account.get()) ? View.GONE : View.VISIBLE
                    vmAccountGetJavaLangStringEmptyVISIBLEGONE = ((vmAccountGetJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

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

            // safeUnbox turns a null Boolean into false, so a field holding null leaves the box
            // unchecked.
            if ((dirtyFlags & 0x504L) != 0) {

                    if (vm != null) {
                        // read vm.haveChecked
                        vmHaveChecked = vm.getHaveChecked();
                    }
                    updateRegistration(2, vmHaveChecked);


                    if (vmHaveChecked != null) {
                        // read vm.haveChecked.get()
                        vmHaveCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(vmHaveChecked.get());
                    }
            }

            // Reads vm.time for verifyCode's text only; its color is read under the separate 0x580
            // mask.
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

            // Mirrors the account block: an empty or null pwdword hides ivPwdClear, and any other
            // text shows it.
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
                    vmPwdwordGetJavaLangStringEmpty = android.text.TextUtils.isEmpty(vmPwdwordGet);
                if((dirtyFlags & 0x540L) != 0) {
                    if(vmPwdwordGetJavaLangStringEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read TextUtils.isEmpty(vm.pwdword.get()) ? View.GONE : View.VISIBLE
                    vmPwdwordGetJavaLangStringEmptyVISIBLEGONE = ((vmPwdwordGetJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // safeUnbox turns a null Integer into 0, so a missing color value gives color 0.
            if ((dirtyFlags & 0x580L) != 0) {

                    if (vm != null) {
                        // read vm.timeColor
                        vmTimeColor = vm.getTimeColor();
                    }
                    updateRegistration(7, vmTimeColor);


                    if (vmTimeColor != null) {
                        // read vm.timeColor.get()
                        vmTimeColorGet = androidx.databinding.ViewDataBinding.safeUnbox(vmTimeColor.get());
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x504L) != 0) {
            // The adapter only calls setChecked when the state differs, which stops the check
            // listener from firing again on its own write.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.check, vmHaveCheckedGet);
        }
        // Listeners and click relays are attached only on the full pass. They read mVm each time
        // they fire, so setVm has no need to reattach them.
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
        // The visibility and text writes share the 0x501 test that produced their values, so a
        // view is never written with a default left by a skipped read.
        if ((dirtyFlags & 0x501L) != 0) {
            this.ivAccountClear.setVisibility(vmAccountGetJavaLangStringEmptyVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, vmAccountGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount1, vmAccountZhGet);
        }
        if ((dirtyFlags & 0x520L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNativecode, vmImgCodeGet);
        }
        if ((dirtyFlags & 0x540L) != 0) {
            this.ivPwdClear.setVisibility(vmPwdwordGetJavaLangStringEmptyVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, vmPwdwordGet);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVerify, vmCodeGet);
        }
        if ((dirtyFlags & 0x508L) != 0) {
            // Text and color of verifyCode use separate masks, 0x508 and 0x580, so either can
            // change alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCode, vmTimeGet);
        }
        if ((dirtyFlags & 0x580L) != 0) {
            this.verifyCode.setTextColor(vmTimeColorGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each relay in the constructor: 1 for ivAccountClear, 2
        // for ivPwdClear. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // vm
                com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // mVm is read at click time; when it is null the click is ignored.
                    vm.clearAccount();
                }
                break;
            }
            case 2: {
                // vm
                com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Same null rule as case 1, applied to the password icon.
                    vm.clearPwd();
                }
                break;
            }
        }
    }
}
