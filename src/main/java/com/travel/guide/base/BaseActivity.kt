/*
 * Activity base whose onCreate sets the subclass layout, then runs initViews before initialize
 * receives the saved state.
 */
package com.travel.guide.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initialize(savedInstanceState)
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initialize(savedInstanceState: Bundle?)
}
