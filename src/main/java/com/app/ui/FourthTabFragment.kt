/*
 * Wires the tab's three rows: two start FeedbackActivity, one of them with a jubao_type extra, and
 * the third shows a message dialog.
 */
package com.app.ui

import android.content.Intent
import android.view.View
import com.app.module.feedback.FeedbackActivity
import com.cs.bus.daojia.R
import com.travel.guide.base.BaseFragment

/** Feedback, complaint (jubao_type 11) and the privacy notice. */
class FourthTabFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_fourth

    override fun setupViews() {
        requireView().findViewById<View>(R.id.tv_feedback).setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
        requireView().findViewById<View>(R.id.tv_report).setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java).putExtra("jubao_type", 11))
        }
        requireView().findViewById<View>(R.id.tv_privacy).setOnClickListener {
            // No messageResId is set, which the dialog tests show yields the privacy text; the
            // child fragment manager ties the dialog to this fragment.
            MessageDialogFragment().show(childFragmentManager, "privacy")
        }
    }
}
