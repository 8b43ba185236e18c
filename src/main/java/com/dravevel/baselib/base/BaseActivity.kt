package com.dravevel.baselib.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter

/**
 * A data-bound screen: the layout of getLayout() is bound to mBinding, the view model of
 * injectVm() is mModel, then setViewModel, initView and initData run in that order.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mBinding: B
    lateinit var mModel: VM

    abstract fun getLayout(): Int

    abstract fun injectVm(): VM

    abstract fun setViewModel()

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        mBinding = DataBindingUtil.setContentView(this, getLayout())
        mBinding.lifecycleOwner = this
        mModel = injectVm()
        setViewModel()
        initView()
        initData()
    }
}
