/*
 * Connects a login screen's views to a LoginViewModel in both directions. When the model or one of
 * its eight observable fields changes, a bit is set in a dirty mask. executeBindings later reads
 * only the affected fields and pushes them into the views. Edits in the text fields and the
 * checkbox travel back through inverse listeners that write into the same observable fields, and
 * the two clear icons call _internalCallbackOnClick, which asks the model to clear the account or
 * the password. The mask is shared between view callbacks and observable notifications, so each
 * later update and snapshot of it happens under a lock on this binding.
 */
package com.dravevel.resource.resource.investigation.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravevel.resource.resource.investigation.BR;
import com.dravevel.resource.resource.investigation.R;

/**
 * Implements the callback Listener so that the two click listeners built in the constructor can
 * send clicks back here, each with a numeric source id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.dravevel.resource.resource.investigation.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array. Slots 10
     * to 31 are filled this way, while slots 0 to 9 are found through the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_login, 10);
        sViewsWithIds.put(R.id.iv_login, 11);
        sViewsWithIds.put(R.id.iv_hi, 12);
        sViewsWithIds.put(R.id.iv_xiongmao, 13);
        sViewsWithIds.put(R.id.tv_login_title, 14);
        sViewsWithIds.put(R.id.tv_erro, 15);
        sViewsWithIds.put(R.id.cons_account, 16);
        sViewsWithIds.put(R.id.ll_password, 17);
        sViewsWithIds.put(R.id.l_pwd, 18);
        // This id and tv_phone are read from a different package's R class, so that resource set
        // must define them for the map to resolve.
        sViewsWithIds.put(com.dravevel.resource.investigation.xinjiang.R.id.iv_pwd_hide, 19);
        sViewsWithIds.put(R.id.tv_search, 20);
        sViewsWithIds.put(R.id.ll_nativecode, 21);
        sViewsWithIds.put(R.id.nativecode, 22);
        sViewsWithIds.put(R.id.ll_verify, 23);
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
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Both click listeners are created once in the constructor and attached in the first full
     * pass. Source id 1 (mCallback8) clears the account and source id 2 (mCallback9) clears the
     * password.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user toggles the checkbox, through the listener that
        // CompoundButtonBindingAdapter.setListeners attached on a 0x400 pass, and copies the
        // checked state into haveChecked.
        @Override
        public void onChange() {
            // writes the checkbox state back to vm.haveChecked
            boolean callbackArg_0 = check.isChecked();
            // mVm is read once into a local, so a concurrent setVm cannot swap the model between
            // the null check and the write.
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
            // With no model bound the user's change is dropped: the view keeps it but nothing is
            // stored.
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.Boolean> vmHaveChecked = vm.getHaveChecked();
                if (vmHaveChecked != null) {
                    // Setting the field notifies this binding, which registered on it as local
                    // field 2. onChangeVmHaveChecked then marks bit 0x4, and the next pass calls
                    // setChecked with the same value.
                    vmHaveChecked.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Triggered by the TextWatcher on etAccount. The account value it writes also decides
     * ivAccountClear's visibility, so typing the first character makes the clear icon appear on
     * the next pass.
     */
    private androidx.databinding.InverseBindingListener etAccountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to vm.account
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmAccount = vm.getAccount();
                if (vmAccount != null) {
                    // The set comes back as bit 0x1. TextViewBindingAdapter.setText ignores text
                    // equal to what the view already shows, so this round trip does not loop.
                    vmAccount.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same round trip for etAccount1, whose text lives in account_zh under local field 4 and bit
     * 0x10. Unlike etAccount, no clear icon depends on it.
     */
    private androidx.databinding.InverseBindingListener etAccount1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to vm.account_zh
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount1);
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmAccountZh = vm.getAccount_zh();
                if (vmAccountZh != null) {
                    vmAccountZh.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies etNativecode's text into imgCode, which is local field 5 and bit 0x20.
     */
    private androidx.databinding.InverseBindingListener etNativecodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to vm.imgCode
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNativecode);
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmImgCode = vm.getImgCode();
                if (vmImgCode != null) {
                    vmImgCode.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies etPwd's text into pwdword. Because pwdword also decides ivPwdClear's visibility,
     * erasing the last character hides that icon on the next pass.
     */
    private androidx.databinding.InverseBindingListener etPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to vm.pwdword
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmPwdword = vm.getPwdword();
                if (vmPwdword != null) {
                    vmPwdword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies etVerify's text into code, which is local field 1 and bit 0x2.
     */
    private androidx.databinding.InverseBindingListener etVerifyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to vm.code
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVerify);
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmCode = vm.getCode();
                if (vmCode != null) {
                    vmCode.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * verifyCode works in both directions: here its text goes into time, while passes with bit 0x8
     * or 0x80 push time and timeColor back into its text and color.
     */
    private androidx.databinding.InverseBindingListener verifyCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to vm.time
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCode);
            com.dravevel.resource.resource.investigation.model.LoginViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmTime = vm.getTime();
                if (vmTime != null) {
                    vmTime.set(callbackArg_0);
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and fills a 32-slot array, using tags for slots 0 to 9
     * and sViewsWithIds for the rest. The private constructor then casts each slot.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable local fields, ids 0 to 7, that updateRegistration and
        // onFieldChange use. The casts below must follow the parent constructor's parameter order
        // and the slot numbers in sViewsWithIds.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[26]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[16]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[21]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[27]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (skin.support.widget.SkinCompatTextView) bindings[8]
            );
        // Clears the tags that mapBindings used to find these views.
        this.check.setTag(null);
        this.etAccount.setTag(null);
        this.etAccount1.setTag(null);
        this.etNativecode.setTag(null);
        this.etPwd.setTag(null);
        this.etVerify.setTag(null);
        this.ivAccountClear.setTag(null);
        this.ivPwdClear.setTag(null);
        // The ScrollView in slot 0 is the root, and it is the only view this class keeps in its
        // own field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.verifyCode.setTag(null);
        // Ties this binding to the root view so that it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new com.dravevel.resource.resource.investigation.generated.callback.OnClickListener(this, 2);
        // Each listener carries this binding and its source id. _internalCallbackOnClick switches
        // on that id, so these ids must match its cases.
        mCallback8 = new com.dravevel.resource.resource.investigation.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass. Until it runs, the views show only what the layout itself
        // sets.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x400 instead of adding to it. Bit 0x400 belongs to every section
     * mask below, so the next pass re-reads all eight fields; it also attaches the listeners,
     * which only a 0x400 pass does. Example: 0x400 & 0x501 is nonzero, so the account section runs
     * even though bit 0x1 is clear.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // requestRebind defers the work, so executeBindings runs later rather than inside this
        // call.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, that is, between a setter or change notification and the
     * pass that zeroes the mask.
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

    /**
     * Returns false for a variable id this layout does not declare, so a caller that sets
     * variables by id can tell the value was ignored. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * The field is written before the lock, and then bit 0x100 is set. Because 0x100 sits in every
     * section mask, the next pass re-reads each field from the new model and moves each
     * registration to the new model's observables. A null model unregisters them and binds empty
     * text, unchecked and GONE. Listeners are not attached again, because the inverse listeners
     * read mVm at event time.
     */
    @Override
    public void setVm(@Nullable com.dravevel.resource.resource.investigation.model.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Observers of this binding learn the model was replaced.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Only stores the click handler. It sets no dirty bit and requests no rebind, and
     * executeBindings here does not read mView.
     */
    @Override
    public void setView(@Nullable android.view.View.OnClickListener View) {
        this.mView = View;
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, so the case
     * numbers must match those slots. A slot with no case reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * fieldId 0 is what ObservableField.set reports for a whole-value change. Returning true lets
     * the base class schedule a rebind, and other property ids are ignored.
     */
    private boolean onChangeVmAccount(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for code, which marks bit 0x2 and drives etVerify's text.
     */
    private boolean onChangeVmCode(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHaveChecked(androidx.databinding.ObservableField<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which refreshes only verifyCode's text.
     */
    private boolean onChangeVmTime(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAccountZh(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgCode(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwdword(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x80, which refreshes only verifyCode's text color, so a color change does not set
     * its text again.
     */
    private boolean onChangeVmTimeColor(androidx.databinding.ObservableField<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Splits the pass into two phases: model values are read first, then views are written. Both
     * phases are gated by the same masks, so a view is written only when its value was read in
     * this pass. A default null or 0 from a skipped section never overwrites a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and zeroed under the lock, so a change that arrives while views are
        // being written sets a new bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmAccountGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> vmCode = null;
        java.lang.String vmAccountZhGetValue = null;
        java.lang.String vmPwdwordGetValue = null;
        java.lang.String vmImgCodeGetValue = null;
        boolean vmHaveCheckedGetValue = false;
        androidx.databinding.ObservableField<java.lang.Integer> vmTimeColor = null;
        int vmTimeColorGetValue = 0;
        androidx.databinding.ObservableField<java.lang.String> vmPwdword = null;
        int ivAccountClearVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> vmAccount = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmHaveChecked = null;
        androidx.databinding.ObservableField<java.lang.String> vmImgCode = null;
        androidx.databinding.ObservableField<java.lang.String> vmAccountZh = null;
        java.lang.String vmCodeGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> vmTime = null;
        java.lang.String vmTimeGetValue = null;
        boolean isEmptyVmPwdword = false;
        boolean isEmptyVmAccount = false;
        int ivPwdClearVisibility = 0;
        com.dravevel.resource.resource.investigation.model.LoginViewModel Vm = mVm;

        // 0x5ff covers the eight field bits, the model bit 0x100 and the full-refresh bit 0x400.
        // When none of them is set, no model value is read at all.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Runs when the account changed, the model changed or on a full refresh. Example:
            // account "abc" gives isEmpty false and so VISIBLE; a null model, a null field or ""
            // all give isEmpty true and so GONE.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (Vm != null) {
                        // read vm.account
                        vmAccount = Vm.getAccount();
                    }
                    // Registers this binding on the account field as local slot 0, replacing any
                    // earlier registration in that slot, so that set calls on the field reach
                    // onFieldChange. Passing null unregisters.
                    updateRegistration(0, vmAccount);


                    if (vmAccount != null) {
                        // read vm.account.get()
                        vmAccountGetValue = vmAccount.get();
                    }


                    // read TextUtils.isEmpty(vm.account.get())
                    isEmptyVmAccount = TextUtils.isEmpty(vmAccountGetValue);
                if((dirtyFlags & 0x501L) != 0) {
                    if(isEmptyVmAccount) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read TextUtils.isEmpty(vm.account.get()) ? View.GONE : View.VISIBLE
                ivAccountClearVisibility = ((isEmptyVmAccount) ? (View.GONE) : (View.VISIBLE));
            }
            // Reads code for etVerify under bit 0x2 and registers it as slot 1.
            if ((dirtyFlags & 0x502L) != 0) {

                    if (Vm != null) {
                        // read vm.code
                        vmCode = Vm.getCode();
                    }
                    updateRegistration(1, vmCode);


                    if (vmCode != null) {
                        // read vm.code.get()
                        vmCodeGetValue = vmCode.get();
                    }
            }
            // safeUnbox turns a null Boolean into false, so with no model or an unset field the
            // checkbox is unchecked.
            if ((dirtyFlags & 0x504L) != 0) {

                    if (Vm != null) {
                        // read vm.haveChecked
                        vmHaveChecked = Vm.getHaveChecked();
                    }
                    updateRegistration(2, vmHaveChecked);


                    // read vm.haveChecked.get()
                    vmHaveCheckedGetValue = ViewDataBinding.safeUnbox(vmHaveChecked != null ? vmHaveChecked.get() : null);
            }
            // Reads time for verifyCode's text under bit 0x8, slot 3.
            if ((dirtyFlags & 0x508L) != 0) {

                    if (Vm != null) {
                        // read vm.time
                        vmTime = Vm.getTime();
                    }
                    updateRegistration(3, vmTime);


                    if (vmTime != null) {
                        // read vm.time.get()
                        vmTimeGetValue = vmTime.get();
                    }
            }
            // Reads account_zh for etAccount1 under bit 0x10, slot 4.
            if ((dirtyFlags & 0x510L) != 0) {

                    if (Vm != null) {
                        // read vm.account_zh
                        vmAccountZh = Vm.getAccount_zh();
                    }
                    updateRegistration(4, vmAccountZh);


                    if (vmAccountZh != null) {
                        // read vm.account_zh.get()
                        vmAccountZhGetValue = vmAccountZh.get();
                    }
            }
            // Reads imgCode for etNativecode under bit 0x20, slot 5.
            if ((dirtyFlags & 0x520L) != 0) {

                    if (Vm != null) {
                        // read vm.imgCode
                        vmImgCode = Vm.getImgCode();
                    }
                    updateRegistration(5, vmImgCode);


                    if (vmImgCode != null) {
                        // read vm.imgCode.get()
                        vmImgCodeGetValue = vmImgCode.get();
                    }
            }
            // Same steps as the account section, for ivPwdClear: a pwdword of "secret" gives
            // VISIBLE, while null or "" gives GONE.
            if ((dirtyFlags & 0x540L) != 0) {

                    if (Vm != null) {
                        // read vm.pwdword
                        vmPwdword = Vm.getPwdword();
                    }
                    updateRegistration(6, vmPwdword);


                    if (vmPwdword != null) {
                        // read vm.pwdword.get()
                        vmPwdwordGetValue = vmPwdword.get();
                    }


                    // read TextUtils.isEmpty(vm.pwdword.get())
                    isEmptyVmPwdword = TextUtils.isEmpty(vmPwdwordGetValue);
                if((dirtyFlags & 0x540L) != 0) {
                    if(isEmptyVmPwdword) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read TextUtils.isEmpty(vm.pwdword.get()) ? View.GONE : View.VISIBLE
                ivPwdClearVisibility = ((isEmptyVmPwdword) ? (View.GONE) : (View.VISIBLE));
            }
            // safeUnbox turns a null Integer into 0. Passed to setTextColor, 0 is a fully
            // transparent color, so verifyCode's text is not visible until timeColor holds a
            // value.
            if ((dirtyFlags & 0x580L) != 0) {

                    if (Vm != null) {
                        // read vm.timeColor
                        vmTimeColor = Vm.getTimeColor();
                    }
                    updateRegistration(7, vmTimeColor);


                    // read vm.timeColor.get()
                    vmTimeColorGetValue = ViewDataBinding.safeUnbox(vmTimeColor != null ? vmTimeColor.get() : null);
            }
        }

        // Applies the checked state. On the first pass this runs before the checkbox listener
        // below is attached.
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.check, vmHaveCheckedGetValue);
        }
        // Only a full refresh with bit 0x400 attaches the listeners, and that is set only through
        // invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {

            // Passing null for the plain change listener leaves only the inverse listener, which
            // writes to haveChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.check, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAccount1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNativecode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNativecodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVerify, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVerifyandroidTextAttrChanged);
            // ivAccountClear sends source id 1 and ivPwdClear sends source id 2 to
            // _internalCallbackOnClick.
            this.ivAccountClear.setOnClickListener(mCallback8);
            this.ivPwdClear.setOnClickListener(mCallback9);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeandroidTextAttrChanged);
        }
        // Text and clear-icon visibility are written together because both come from the same
        // account value.
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, vmAccountGetValue);
            this.ivAccountClear.setVisibility(ivAccountClearVisibility);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount1, vmAccountZhGetValue);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNativecode, vmImgCodeGetValue);
        }
        // Likewise, etPwd's text and ivPwdClear's visibility both come from pwdword.
        if ((dirtyFlags & 0x540L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, vmPwdwordGetValue);
            this.ivPwdClear.setVisibility(ivPwdClearVisibility);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVerify, vmCodeGetValue);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCode, vmTimeGetValue);
        }
        // Only the color is applied here, so a timeColor change leaves verifyCode's text as it is.
        if ((dirtyFlags & 0x580L) != 0) {

            this.verifyCode.setTextColor(vmTimeColorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Vm != null
        boolean VmJavaLangObjectNull = false;
        // Vm
        com.dravevel.resource.resource.investigation.model.LoginViewModel Vm = mVm;



        // sourceId is the id given to each listener in the constructor. An id with no case does
        // nothing, and so does a click while no model is bound.
        switch(sourceId) {
            case 1: {
                // Vm != null
                VmJavaLangObjectNull = (Vm) != null;
                if (VmJavaLangObjectNull) {


                    // Vm was read into a local above, so the null check and this call use the same
                    // model even if setVm runs in between.
                    Vm.clearAccount();
                }
                break;
            }
            case 2: {
                // Vm != null
                VmJavaLangObjectNull = (Vm) != null;
                if (VmJavaLangObjectNull) {


                    Vm.clearPwd();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.account
        flag 1 (0x2L): vm.code
        flag 2 (0x4L): vm.haveChecked
        flag 3 (0x8L): vm.time
        flag 4 (0x10L): vm.account_zh
        flag 5 (0x20L): vm.imgCode
        flag 6 (0x40L): vm.pwdword
        flag 7 (0x80L): vm.timeColor
        flag 8 (0x100L): vm
        flag 10 (0x400L): null
        flag 11 (0x800L): TextUtils.isEmpty(vm.pwdword.get()) ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): TextUtils.isEmpty(vm.pwdword.get()) ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): TextUtils.isEmpty(vm.account.get()) ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): TextUtils.isEmpty(vm.account.get()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
