/*
 * Fragment base that inflates getLayoutId without attaching it, leaving that to the fragment
 * manager. Once the view exists it calls the optional initViews hook and then setupViews, so both
 * can use requireView.
 */
package com.travel.guide.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViews()
    }

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    abstract fun setupViews()
}
