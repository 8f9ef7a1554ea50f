/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package commonlib.core.utils

import android.widget.Toast
import com.core.app.BaseApplication

object ToastUtil {
    fun showToast(msg: String) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
