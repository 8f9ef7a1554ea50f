/*
 * Tab whose only button starts ImagePickerActivity with no extras, wired in setupViews once
 * BaseFragment has created the view.
 */
package com.app.ui

import android.content.Intent
import android.view.View
import com.app.module.picker.ImagePickerActivity
import com.cs.bus.daojia.R
import com.travel.guide.base.BaseFragment

/** Opens the picture picker. */
class ThirdTabFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_third

    override fun setupViews() {
        requireView().findViewById<View>(R.id.bt_pick).setOnClickListener {
            startActivity(Intent(requireContext(), ImagePickerActivity::class.java))
        }
    }
}
