/*
 * Drives FeedbackActivity under Robolectric: the fill helper types into the two text fields and
 * presses commit, and the tests read back toasts, the title, the radio buttons' tint and the
 * customer-service dialog. The first test runs StubBackend on port 8900, so a submission really
 * goes over HTTP. Its reply comes back on another thread, so waitUntil pumps the main looper until
 * the activity finishes. After the server stops, the same steps must end in a toast that names the
 * connection error. tearDown calls stopKoin because Koin refuses a second start, and each test
 * starts the application again.
 */
package com.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import backend.StubBackend
import com.app.module.feedback.FeedbackActivity
import com.cs.bus.daojia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * The jubao_type extra is put only when a type is given. With no extra the title is the plain
     * feedback one, and with 11 it is the complaint title. setup() runs the activity through
     * create, start and resume, so its views exist before any lookup.
     */
    private fun open(type: Int? = null): FeedbackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
        type?.let { intent.putExtra("jubao_type", it) }
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    /**
     * Both fields are set before commit is clicked, so every call submits exactly the two given
     * strings and triggers the form's checks.
     */
    private fun FeedbackActivity.fill(content: String, phone: String) {
        findViewById<EditText>(R.id.et_idea).setText(content)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<TextView>(R.id.tv_commit).performClick()
    }

    @Test
    fun feedbackReachesTheBackendAndItsReplyIsToasted() {
        // Fixing ANDROID_ID makes the deviceId field of the sent JSON a known value, "device-1".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val server = StubBackend.start(8900)
        try {
            val form = open()
            // Selecting rb_gz should set feedbackType 3, the third value expected in the sent
            // body.
            form.findViewById<RadioButton>(R.id.rb_gz).performClick()
            // The spaces around the content are expected to be trimmed before sending, as the
            // first expected value shows.
            form.fill("  页面打不开  ", "13800138000")
            waitUntil { form.isFinishing }
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
            // FEEDBACK keeps only bodies with non-empty content and contact, in order of arrival,
            // so last() is this submission.
            val sent = StubBackend.FEEDBACK.last()
            assertEquals(listOf("页面打不开", "13800138000", 3, "1.0", "device-1", "gjdj"),
                listOf("content", "contactInformation", "feedbackType", "appVersion", "deviceId", "appSource").map { sent.get(it) })
        } finally {
            server.stop(0)
        }
        // Nothing listens on 8900 now, so the submission fails, and the toast is expected to carry
        // the exception's text.
        val offline = open()
        offline.fill("内容", "13800138000")
        waitUntil { offline.isFinishing }
        assertEquals(true, ShadowToast.getTextOfLatestToast().contains("ConnectException"))
    }

    @Test
    fun formChecksItsInputTypeAndContact() {
        assertEquals("意见反馈", open().findViewById<TextView>(R.id.tv_title).text)
        val form = open(11)
        assertEquals("投诉举报", form.findViewById<TextView>(R.id.tv_title).text)
        // Ten digits, one short of a valid number, gives the phone-number toast. Content alone is
        // not enough to submit.
        form.fill("内容", "1380013800")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Content made only of spaces counts as empty even with a valid phone.
        form.fill("   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // The limit toast appears on setText alone, with no click, so the form reacts while text
        // is typed. isFinishing being false confirms that none of the three attempts was
        // submitted.
        form.findViewById<EditText>(R.id.et_idea).setText("字".repeat(200))
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)

        // Each radio button paired with the feedbackType it must set; rb_qt maps to 99, not 4.
        val buttons = mapOf(R.id.rb_jy to 1, R.id.rb_ts to 2, R.id.rb_gz to 3, R.id.rb_qt to 99)
        // Before any click, the type defaults to 1.
        assertEquals(1, form.feedbackType)
        for ((checked, type) in buttons) {
            form.findViewById<RadioButton>(checked).performClick()
            assertEquals(type, form.feedbackType)
            for (button in buttons.keys) {
                // After each click, exactly the clicked button carries the checked tint and every
                // other button carries the unchecked one.
                val colour = form.getColor(if (button == checked) R.color.feedback_type_checked else R.color.feedback_type_unchecked)
                assertEquals(colour, form.findViewById<RadioButton>(button).buttonTintList!!.defaultColor)
            }
        }

        // tv_lxkf opens feedbackDialog, and its copy action is expected to put "123456789" on the
        // clipboard and toast.
        form.findViewById<TextView>(R.id.tv_lxkf).performClick()
        form.feedbackDialog!!.findViewById<TextView>(R.id.tv_copy).performClick()
        val clipboard = form.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // Cancelling hides the dialog but leaves feedbackDialog non-null, so its isShowing can
        // still be read.
        form.feedbackDialog!!.findViewById<TextView>(R.id.iv_cancel).performClick()
        assertFalse(form.feedbackDialog!!.isShowing)
    }
}
