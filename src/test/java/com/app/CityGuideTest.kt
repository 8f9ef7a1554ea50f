/*
 * Robolectric tests for the city guide. Clicking each city image in MainActivity must start
 * CityDetailActivity showing that city's heading. CityDetailActivity.start must map keys to
 * headings, falling back to one guide for unknown keys.
 */
package com.app

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.app.ui.MainActivity
import com.cs.bus.daojia.R
import com.torvilin.sieueyxjkakx.citylist.CityDetailActivity
import common.utils.helper.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CityGuideTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Builds the detail activity from the captured intent and checks that it set is_lygl.
     */
    private fun openedCity(intent: android.content.Intent): CityDetailActivity {
        val detail = Robolectric.buildActivity(CityDetailActivity::class.java, intent).setup().get()
        assertTrue(PrefsHelper.getBoolean("is_lygl"))
        return detail
    }

    /**
     * The heading is the text of the scroll view's first child.
     */
    private fun heading(detail: CityDetailActivity) =
        (detail.findViewById<NestedScrollView>(R.id.sv_lygl_details).getChildAt(0) as TextView).text.toString()

    @Test
    fun eachCityImageOpensItsGuide() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertTrue(PrefsHelper.getBoolean("is_kepu"))
        val cities = mapOf(R.id.im_beijing to "北京", R.id.im_shanghai to "上海", R.id.im_xian to "西安", R.id.im_hangzhou to "杭州",
            R.id.im_lundun to "伦敦", R.id.im_bali to "巴黎", R.id.im_niuyue to "纽约", R.id.im_dongjing to "东京")
        for ((image, name) in cities) {
            // Robolectric records the started intent instead of launching it, and
            // nextStartedActivity takes it off the queue.
            main.findViewById<android.view.View>(image).performClick()
            val detail = openedCity(shadowOf(main).nextStartedActivity)
            assertEquals(name, heading(detail))
            detail.findViewById<android.view.View>(R.id.iv_lygl_details_back).performClick()
            assertTrue(detail.isFinishing)
            // Returning to main must clear is_lygl again before the next city.
            controller.pause().resume()
            assertFalse(PrefsHelper.getBoolean("is_lygl"))
        }
    }

    @Test
    fun startShowsTheKeysGuideAndBeijingForAnUnknownKey() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An unknown key must fall back to the Beijing guide.
        for ((key, name) in listOf("chengdu" to "成都", "chongqing" to "重庆", "nowhere" to "北京")) {
            CityDetailActivity.start(main, key)
            assertEquals(name, heading(openedCity(shadowOf(main).nextStartedActivity)))
        }
    }
}
