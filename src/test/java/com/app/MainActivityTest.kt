/*
 * Checks MainActivity's four bottom tabs, its press-back-twice exit and fragment reuse after
 * recreation. The first test walks a tab sequence and, at each step, checks which fragment is
 * visible, that revisited tabs reuse their fragment, and every label colour and icon. It then
 * times back presses with ShadowSystemClock. instrumentedPackages makes Robolectric instrument
 * com.app.ui, so Robolectric's clock governs the time those classes read.
 */
package com.app

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.ui.FourthTabFragment
import com.app.ui.MainActivity
import com.app.ui.SecondTabFragment
import com.app.ui.ThirdTabFragment
import com.cs.bus.daojia.R
import com.torvilin.sieueyxjkakx.citylist.CityListFragment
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.app.ui"])
class MainActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun tabsShowTheirPagesAndBackTwiceLeaves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four)
        val labels = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four)
        val icons = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four)
        val plain = listOf(R.mipmap.tab_order, R.mipmap.tab_news, R.mipmap.tab_contact, R.mipmap.tab_me)
        val selected = listOf(R.mipmap.tab_order_selected, R.mipmap.tab_news_selected, R.mipmap.tab_contact_selected, R.mipmap.tab_me_selected)
        val pages = listOf(CityListFragment::class, SecondTabFragment::class, ThirdTabFragment::class, FourthTabFragment::class)
        val created = mutableMapOf<Int, Fragment>()
        // Tabs 3, 0 and 2 are revisited. Each revisit must show the fragment created on the first
        // visit, and the fragment count must equal the number of distinct tabs seen so far: pages
        // are added once and hidden, not replaced.
        for (tab in listOf(0, 1, 2, 3, 3, 0, 2)) {
            // Tab 0 is already showing at start, so the first step skips the click.
            if (tab != 0 || created.isNotEmpty()) activity.findViewById<android.view.View>(tabs[tab]).performClick()
            shadowOf(activity.mainLooper).idle()
            // Keeps only the four page classes, so other fragments in the manager don't count.
            val fragments = activity.supportFragmentManager.fragments.filter { f -> pages.any { it.isInstance(f) } }
            val shown = fragments.single { !it.isHidden }
            assertTrue(pages[tab].isInstance(shown))
            // getOrPut stores the fragment at a tab's first visit; later visits must return that
            // same instance.
            assertTrue(created.getOrPut(tab) { shown } === shown)
            assertEquals(created.size, fragments.size)
            // Only the selected tab has the mainColor label and the selected icon; the rest are
            // textBlack and plain.
            for (i in 0..3) {
                val colour = activity.getColor(if (i == tab) R.color.mainColor else R.color.textBlack)
                assertEquals(colour, activity.findViewById<TextView>(labels[i]).currentTextColor)
                val icon = shadowOf(activity.findViewById<ImageView>(icons[i]).drawable).createdFromResId
                assertEquals(if (i == tab) selected[i] else plain[i], icon)
            }
        }

        // Moving 10 s forward puts the first press far from any earlier one, so it only toasts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500))
        activity.onBackPressed()
        // A press 2.5 s later toasts again rather than exiting, so the exit window is shorter than
        // 2.5 s.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        activity.onBackPressed()
        // A press 1.5 s after the previous one exits, so the window is at least 1.5 s and counts
        // from the last press.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreatedScreenHoldsOneFragmentATab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<android.view.View>(R.id.ll_two).performClick()
        // Recreation restores the saved fragments. Clicking the second tab again must reuse the
        // restored SecondTabFragment rather than add one.
        val activity = controller.recreate().get()
        activity.findViewById<android.view.View>(R.id.ll_two).performClick()
        shadowOf(activity.mainLooper).idle()
        // Only fragments in fragment_container count: exactly the city list (hidden) and the
        // second page (shown).
        val pages = activity.supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }
        assertEquals(listOf(CityListFragment::class, SecondTabFragment::class), pages.map { it::class })
        assertEquals(listOf(true, false), pages.map { it.isHidden })
    }
}
