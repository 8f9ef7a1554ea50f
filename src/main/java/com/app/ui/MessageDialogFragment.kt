/*
 * Shows a dialog whose only content is a text message, taken from the string resource the caller
 * puts in messageResId before the view is created.
 */
package com.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cs.bus.daojia.R

class MessageDialogFragment : DialogFragment() {

    /**
     * When null, onViewCreated falls back to R.string.private_content; as a plain field rather
     * than an argument, it starts as null in a fragment the framework recreates.
     */
    var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageText = requireView().findViewById<TextView>(R.id.tvMessage)
        messageText.text = getString(messageResId ?: R.string.private_content)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
