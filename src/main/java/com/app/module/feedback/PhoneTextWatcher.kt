/*
 * Implements TextWatcher with three empty callbacks, so attaching it to a field, as
 * FeedbackActivity does with et_phone, leaves the typed text and the screen unchanged.
 */
package com.app.module.feedback

import android.text.Editable
import android.text.TextWatcher

class PhoneTextWatcher : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
