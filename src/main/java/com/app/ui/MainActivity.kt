/*
 * Hosts four bottom-navigation tabs, each showing a fragment in fragment_container. Each tab
 * fragment is created on its first selection and is then hidden and shown rather than replaced.
 * initViews builds the first tab and calls showDefaultTab, then wires one click handler per tab;
 * each handler hides every fragment created so far, resets all tab visuals, highlights its own tab
 * and commits one transaction. The tabs' isSelected flags are the shared record of which tab is
 * current, and a back press exits only when repeated within two seconds.
 */
package com.app.ui

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.torvilin.sieueyxjkakx.citylist.CityListFragment as FirstTabFragment
import com.cs.bus.daojia.R
import com.gyf.immersionbar.ImmersionBar
import commonlib.core.utils.ToastUtil

class MainActivity : BaseActivity() {

    /**
     * Each tab fragment stays null until its tab is first opened; once added, the instance is kept
     * and toggled with hide and show, so its view state lives on across tab switches.
     */
    private var firstTabFragment: FirstTabFragment? = null
    private var secondTabFragment: SecondTabFragment? = null
    private var thirdTabFragment: ThirdTabFragment? = null
    private var fourthTabFragment: FourthTabFragment? = null
    private val handler = Handler()
    /**
     * Time in milliseconds of the back press that last showed the toast; starting at 0 makes the
     * first press always show the toast instead of exiting.
     */
    private var lastBackPressTime: Long = 0

    override fun initViews(savedInstanceState: Bundle?) {
        // The first tab must exist before showDefaultTab runs, because that method dereferences it
        // with !!.
        if (firstTabFragment == null) {
            firstTabFragment = FirstTabFragment()
        }

        showDefaultTab()
        
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // Tapping the tab that is already current returns at once, so no empty hide, reset and
            // commit runs for it.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            // Hiding everything first leaves only the fragment shown below visible, and resetTabs
            // clears every highlight so exactly one tab ends up marked as selected.
            hideFragments(transaction)
            resetTabs()
            
            ImmersionBar.with(this).statusBarDarkFont(true).init()
            
            // The first visit adds the fragment to the container; later visits only show the
            // instance that the previous switch hid.
            if (firstTabFragment == null) {
                firstTabFragment = FirstTabFragment()
                transaction.add(R.id.fragment_container, firstTabFragment!!)
            } else {
                transaction.show(firstTabFragment!!)
            }
            
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.mainColor))
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_order_selected)
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.ll_two).isSelected)return@setOnClickListener

            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()

            ImmersionBar.with(this).statusBarDarkFont(true).init()
            
            if (secondTabFragment == null) {
                secondTabFragment = SecondTabFragment()
                transaction.add(R.id.fragment_container, secondTabFragment!!)
            } else {
                transaction.show(secondTabFragment!!)
            }

            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.mainColor))
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_news_selected)
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            transaction.commit()
        }
        
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.ll_three).isSelected)return@setOnClickListener

            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()

            ImmersionBar.with(this).statusBarDarkFont(true).init()
            
            // Unlike tabs one and two, show runs here after add as well; a newly added fragment is
            // already visible, so the call only changes an existing, hidden one.
            if(thirdTabFragment == null){
                thirdTabFragment = ThirdTabFragment()
                transaction.add(R.id.fragment_container,thirdTabFragment!!)
            }
            transaction.show(thirdTabFragment!!)

            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.mainColor))
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_contact_selected)
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            transaction.commit()
        }
        
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.ll_four).isSelected)return@setOnClickListener

            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()

            ImmersionBar.with(this).statusBarDarkFont(true).init()
            
            if(fourthTabFragment == null){
                fourthTabFragment = FourthTabFragment()
                transaction.add(R.id.fragment_container,fourthTabFragment!!)
            }
            transaction.show(fourthTabFragment!!)

            findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.mainColor))
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_me_selected)
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            transaction.commit()
        }
    }

    override fun initData() {
    }

    override fun getLayoutId() = R.layout.activity_main

    // 重置底部导航栏状态
    private fun resetTabs() {
        // Clearing isSelected on every tab matters as much as the colours and icons, since the
        // click handlers read that flag to find the current tab.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.textBlack))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.textBlack))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.textBlack))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.textBlack))

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_order)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_news)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_contact)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_me)
    }

    // 隐藏所有Fragment
    private fun hideFragments(transaction: FragmentTransaction) {
        // Only fragments created so far are hidden; tabs never opened are still null and are
        // skipped.
        firstTabFragment?.let { transaction.hide(it) }
        secondTabFragment?.let { transaction.hide(it) }
        thirdTabFragment?.let { transaction.hide(it) }
        fourthTabFragment?.let { transaction.hide(it) }
    }

    // 显示默认标签页
    private fun showDefaultTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        
        val transaction = supportFragmentManager.beginTransaction()
        // Drops the tab fragments restored from saved state, then adds the first tab.
        supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }.forEach { transaction.remove(it) }
        transaction.add(R.id.fragment_container, firstTabFragment!!)
        transaction.commit()

        // Marks tab one as current, so a first tap on it returns early instead of re-adding the
        // fragment.
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.mainColor))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_order_selected)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: with lastBackPressTime at 0, a press at 10000 ms gives 10000 > 2000, so the
        // toast shows and 10000 is stored; a press at 11500 gives 1500, so the activity finishes.
        // A gap of exactly 2000 also finishes.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtil.showToast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any callbacks and messages still queued on handler so none run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }
}
