/*
 * Shows a scrolling guide for one city. start() records the city key in a companion field and an
 * intent extra. initViews resolves the key, inflateCityView maps it to one content layout, and
 * that layout is added to the scroll view. initialize styles the top bar and wires the back
 * button. Flags are written through PrefsHelper, including "is_lygl", which CityListFragment
 * resets to false when it resumes.
 */
package com.torvilin.sieueyxjkakx.citylist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.cs.bus.daojia.R
import com.travel.guide.base.BaseActivity
import common.ext.helper.adjustStatusBar
import common.utils.helper.ClickHelper
import common.utils.helper.PrefsHelper
import common.utils.helper.StatusBarHelper

class CityDetailActivity : BaseActivity() {

    companion object {
        // City whose guide is shown by the next opened detail screen
        private var cityName = "beijing"

        /**
         * Stores the city in the shared companion field and in the intent before launching, so a
         * detail screen restored after its process was killed still shows that city.
         */
        fun start(activity: Activity, city: String) {
            cityName = city
            activity.startActivity(Intent(activity, CityDetailActivity::class.java).putExtra("city", city))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_city_detail
    }

    override fun initViews() {
        // The intent extra wins, and the companion field is read only when the extra is absent.
        // For example, start(activity, "xian") leads to content_xian. NestedScrollView accepts a
        // single direct child, so a second addView here would throw.
        findViewById<NestedScrollView>(R.id.sv_lygl_details)
            .addView(inflateCityView(intent.getStringExtra("city") ?: cityName))
    }

    // Unknown cities fall back to the Beijing guide
    fun inflateCityView(city: String): View {
        val p = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val inflater = LayoutInflater.from(this)
        val content: View = when (city) {
            "beijing" -> inflater.inflate(R.layout.content_beijing, null, false)
            "shanghai" -> inflater.inflate(R.layout.content_shanghai, null, false)
            "xian" -> inflater.inflate(R.layout.content_xian, null, false)
            "chengdu" -> inflater.inflate(R.layout.content_chengdu, null, false)
            "chongqing" -> inflater.inflate(R.layout.content_chongqing, null, false)
            "niuyue" -> inflater.inflate(R.layout.content_niuyue, null, false)
            "lundun" -> inflater.inflate(R.layout.content_lundun, null, false)
            "dongjing" -> inflater.inflate(R.layout.content_dongjing, null, false)
            "bali" -> inflater.inflate(R.layout.content_bali, null, false)
            "hangzhou" -> inflater.inflate(R.layout.content_hangzhou, null, false)
            else -> inflater.inflate(R.layout.content_beijing, null, false)
        }
        content.layoutParams = p
        return content
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the back button finishes the screen, so "isFirst"
        // ends up true after any visit.
        PrefsHelper.putBoolean("isFirst", true)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        val detaitl = findViewById<FrameLayout>(R.id.fy_lygl_detaitl)
        adjustStatusBar(detaitl)
        // This flag stays true only until CityListFragment.onResume sets it back to false.
        PrefsHelper.putBoolean("is_lygl", true)
        val rl = findViewById<RelativeLayout>(R.id.rl_lygl_details_top)
        StatusBarHelper.applyTopPadding(this, rl)

        StatusBarHelper.setLightStatusBar(this, true)
        val lyglDetailsBack = findViewById<ImageView>(R.id.iv_lygl_details_back)
        // Finishing returns to whatever screen called start(); no result is sent back.
        ClickHelper.setOnClick(lyglDetailsBack, object : ClickHelper.OnClickListener {
            override fun onClick() {
                finish()
            }
        })
    }


}
