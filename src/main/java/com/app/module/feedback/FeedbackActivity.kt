/*
 * Shows a feedback form. The user picks a category from a radio group, types a message, enters an
 * 11-character phone number and submits. initView wires every click and text listener.
 * onFeedbackTypeChanged keeps feedbackType in step with the checked button, and submitFeedback
 * validates the fields and hands a FeedbackRequest to FeedbackViewModel. The result message comes
 * back through observeViewModel, which toasts it and closes the screen. A second path opens a
 * reusable contact dialog whose copy button puts a fixed string on the clipboard.
 */
package com.app.module.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.cs.bus.daojia.R
import com.app.model.FeedbackRequest
import com.app.module.base.BaseActivity
import com.app.viewmodel.FeedbackViewModel

import common.ui.util.adjustLayout
import common.helper.util.showToast
import common.helper.util.AppInfo
import common.utils.helper.StatusBarHelper
import common.helper.util.getDeviceId
import common.utils.helper.PrefsHelper
import common.helper.util.isEmptyText
import support.view.util.setButtonColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {

    /**
     * Created on the first showContactDialog call and reused after that, so it stays null until
     * the contact dialog has been opened once.
     */
    var feedbackDialog: Dialog? = null
    /**
     * Value sent as FeedbackRequest.feedbackType. It starts at 1, the same value the rb_jy branch
     * sets, so an untouched group submits 1. The values 3, 2 and 99 come only from
     * onFeedbackTypeChanged.
     */
    var feedbackType = 1

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Both flags are written as true on every pause, including the pause caused by finish(), and
     * before super.onPause runs.
     */
    override fun onPause() {
        PrefsHelper.putBoolean("isFirst", true)
        PrefsHelper.putBoolean("isDisplayNative", true)
        super.onPause()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyTopPadding(this, rlTop)
        StatusBarHelper.setLightStatusBar(this, true)

        // The extra defaults to 0, so only an explicit 11 picks the first title and runs
        // adjustLayout on fl_n_a. Any other value, or a missing extra, takes the else title.
        if (intent != null) {
            val type = intent.getIntExtra("jubao_type", 0)
            if (type == 11) {
                findViewById<TextView>(R.id.tv_title).text = "投诉举报"
                val frameLayout = findViewById<FrameLayout>(R.id.fl_n_a)
                adjustLayout(this, frameLayout)
            }else{
                findViewById<TextView>(R.id.tv_title).text = "意见反馈"
            }
        }
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        findViewById<EditText>(R.id.et_idea)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // The check reads the field's whole length rather than the change, so once the
                // field holds 200 or more characters, every further edit shows the toast again,
                // even a deletion that still leaves 200 or more.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                        showToast("已达到最大输入限制")
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(PhoneTextWatcher())
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId -> onFeedbackTypeChanged(group, checkedId) }
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.icon_back)
        // This listener replaces the one set on iv_back a few lines above, and both of them only
        // call finish().
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onCloseClick(it) }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener { submitFeedback(it) }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { contactService(it) }
    }

    override fun createViewModel(): FeedbackViewModel {
        return getViewModel(null, FeedbackViewModel::class, null)
    }

    /**
     * Every message the view model posts is toasted and then finishes the activity, so any
     * message, whatever it says, closes the screen.
     */
    override fun observeViewModel() {
        viewModel.resultLiveData().observe(this) { msg ->
            showResultAndFinish(msg)
        }
    }

    private fun showResultAndFinish(msg: String) {
        showToast(msg)
        finish()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    // The checked button gets colour feedback_type_checked, the others feedback_type_unchecked
    private fun onFeedbackTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_gz -> {
                feedbackType = 3
                setButtonColor(findViewById<RadioButton>(R.id.rb_jy), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_ts), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_gz), resources.getColor(R.color.feedback_type_checked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_qt), resources.getColor(R.color.feedback_type_unchecked))
            }

            R.id.rb_jy -> {
                feedbackType = 1
                setButtonColor(findViewById<RadioButton>(R.id.rb_jy), resources.getColor(R.color.feedback_type_checked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_ts), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_gz), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_qt), resources.getColor(R.color.feedback_type_unchecked))
            }

            R.id.rb_ts -> {
                feedbackType = 2
                setButtonColor(findViewById<RadioButton>(R.id.rb_jy), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_ts), resources.getColor(R.color.feedback_type_checked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_gz), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_qt), resources.getColor(R.color.feedback_type_unchecked))
            }

            R.id.rb_qt -> {
                feedbackType = 99
                setButtonColor(findViewById<RadioButton>(R.id.rb_jy), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_ts), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_gz), resources.getColor(R.color.feedback_type_unchecked))
                setButtonColor(findViewById<RadioButton>(R.id.rb_qt), resources.getColor(R.color.feedback_type_checked))
            }
        }
    }

    // 提交反馈
    fun submitFeedback(view: View) {
        // The length is taken from the untrimmed text and must be exactly 11. For example, "12345"
        // has length 5, so the toast shows and nothing is sent.
        if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
            showToast("请输入正确的手机号码")
            return
        }
        // Text is trimmed of spaces and control characters (it <= ' ') before the emptiness test,
        // so a message made only of spaces is rejected here.
        if (isEmptyText(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })
            || isEmptyText(findViewById<EditText>(R.id.et_phone).text.toString()
                .trim { it <= ' ' }) || findViewById<EditText>(
                R.id.et_phone
            ).text.toString().length != 11
        ) {
            showToast("反馈内容或者联系人不能为空")
            return
        }
        // The request is filled from the current field values, with content and contact trimmed
        // the same way as in validation. The outcome of submit returns through resultLiveData,
        // which observeViewModel handles.
        val req = FeedbackRequest()
        req.appSource = "gjdj"
        req.appVersion = AppInfo.getVersionName()
        req.deviceId = common.helper.util.getDeviceId()
        req.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        req.contactInformation =
            findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        req.feedbackType = feedbackType
        viewModel.submit(req)
    }

    // 联系客服
    fun contactService(view: View) {
        showContactDialog()
    }

    /**
     * The Dialog object is created once, but its content view and both click listeners are set
     * again on every call, each time before show().
     */
    fun showContactDialog() {
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, R.style.ContactDialog)
        }
        feedbackDialog?.apply {
            setContentView(R.layout.dialog_contact)
            findViewById<View>(R.id.iv_cancel).setOnClickListener { dismissDialog(it) }
            findViewById<View>(R.id.tv_copy).setOnClickListener { copyQqNumber(it) }
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    private fun dismissDialog(view: View) {
        // The !! holds because this handler is attached only to a view inside the dialog, which
        // exists only after feedbackDialog has been assigned.
        feedbackDialog!!.dismiss()
    }

    private fun copyQqNumber(view: View) {
        // Replaces the current primary clip with the fixed plain text under the label "Label",
        // then confirms with a short toast on the application context.
        val myClipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val myClip = ClipData.newPlainText("Label", "123456789")
        myClipboard.setPrimaryClip(myClip)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }
}
