/*
 * Robolectric tests of ConfirmDialog's listener and dismissal, MessageDialogFragment's choice of
 * message, and CityListAdapter's section headers, province labels and section index.
 */
package com.app

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location.ui.ConfirmDialog
import com.app.ui.MessageDialogFragment
import com.citydata.model.CityItem
import com.cs.bus.daojia.R
import com.synenia.adapter.CityListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsAndAdapterTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * JUnit makes a new instance for each test, so each test gets its own host activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun confirmDialogCallsItsListenerOnlyOnConfirm() {
        var confirmed = 0
        // Confirm with a listener, cancel with a listener, then confirm with none: every click
        // must dismiss the dialog, but only the first counts, so confirmed ends at 1.
        for ((button, listening) in listOf(R.id.bt_commit to true, R.id.bt_cancle to true, R.id.bt_commit to false)) {
            val dialog = ConfirmDialog(activity)
            if (listening) dialog.listener = object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() { confirmed++ }
            }
            dialog.show()
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(1, confirmed)
    }

    @Test
    fun messageDialogShowsItsMessageOrThePrivacyNotice() {
        // A set messageResId shows that string, and null shows the privacy notice.
        for ((resId, expected) in listOf(R.string.app_name to "到家", null to activity.getString(R.string.private_content))) {
            val dialog = MessageDialogFragment()
            dialog.messageResId = resId
            dialog.show(activity.supportFragmentManager, null)
            // Idling the main looper runs the pending fragment transaction, so the dialog's view
            // exists.
            shadowOf(activity.mainLooper).idle()
            assertEquals(expected, dialog.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        }
    }

    @Test
    fun cityListShowsSectionsOnceAndIndexesThem() {
        val cities = listOf(CityItem("北京市", "北京市", "beijing"), CityItem("保定市", "河北省", "baoding"),
            CityItem("重庆市", "重庆市", "chongqing"), CityItem("上海市", "上海市", "shanghai"))
        val adapter = CityListAdapter(cities)
        adapter.setList(cities)
        // The header takes layout position 0, so the four cities sit at positions 1 to 4.
        adapter.addHeaderView(TextView(activity))
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // Measuring and laying out by hand at 1080 by 4000 px binds every row without a window.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = (1..4).map { list.findViewHolderForLayoutPosition(it)!!.itemView }
        // Only the first row of each letter shows its section; baoding follows beijing under B, so
        // its section is hidden.
        assertEquals(listOf("B", null, "C", "S"), rows.map { row ->
            row.findViewById<TextView>(R.id.tv_section).takeIf { it.visibility == View.VISIBLE }?.text?.toString()
        })
        // Only the second row, whose province differs from its city, shows a province.
        assertEquals(listOf(false, true, false, false), rows.map { it.findViewById<View>(R.id.tv_province).visibility == View.VISIBLE })
        // Before buildSectionIndex runs, B is not found.
        assertEquals(-1, adapter.getSectionPosition("B"))
        adapter.buildSectionIndex()
        // Positions count data rows without the header: B at 0, C at 2, S at 3, and X, which is
        // absent, gives -1.
        assertEquals(listOf(0, 2, 3, -1), listOf("B", "C", "S", "X").map { adapter.getSectionPosition(it) })
    }
}
