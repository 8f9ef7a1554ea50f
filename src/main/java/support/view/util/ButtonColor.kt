/*
 * Tints a radio button's mark with one color for all states.
 */
package support.view.util

import android.content.res.ColorStateList
import android.widget.RadioButton

fun setButtonColor(button: RadioButton, color: Int) {
    button.buttonTintList = ColorStateList.valueOf(color)
}
