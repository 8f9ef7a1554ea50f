/*
 * Activity base with a ViewModel: onCreate sets the layout, fills viewModel from createViewModel,
 * then runs initView, observeViewModel and initData in that order. viewModel is lateinit, so
 * reading it before onCreate reaches that point throws.
 */
package com.app.module.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {

    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        viewModel = createViewModel()
        initView(savedInstanceState)
        observeViewModel()
        initData()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun createViewModel(): VM

    abstract fun observeViewModel()
}
