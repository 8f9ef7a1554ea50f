/*
 * Shows a grid of eight city images, and each click opens CityDetailActivity with a fixed city
 * key. Those keys match the branches of CityDetailActivity.inflateCityView, which also handles
 * "chengdu" and "chongqing"; no image here uses those two keys. The fragment exchanges flags with
 * the detail screen through PrefsHelper: the detail screen sets "is_lygl", and onResume clears it.
 * setupViews also sets "is_kepu" to true.
 */
package com.torvilin.sieueyxjkakx.citylist

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cs.bus.daojia.R
import com.travel.guide.base.BaseFragment
import common.utils.helper.ClickHelper
import common.utils.helper.PrefsHelper
import common.utils.helper.StatusBarHelper

class CityListFragment : BaseFragment() {
    /**
     * Left empty on purpose, because every view lookup and click handler is set up in setupViews.
     */
    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_city_list
    }

    override fun onResume() {
        super.onResume()
        // Reading the flag first means the write to false happens only when the detail screen had
        // set it to true.
        if (PrefsHelper.getBoolean("is_lygl")){
            PrefsHelper.putBoolean("is_lygl",false)
        }
    }
    override fun setupViews() {
        // requireView() throws if the fragment's view does not exist yet, so this method must run
        // after the view is created.
        val rlTop = requireView().findViewById<RelativeLayout>(R.id.rl_wardrobe_top)
        StatusBarHelper.applyTopPadding(requireActivity(),rlTop)
        PrefsHelper.putBoolean("is_kepu",true)

        ClickHelper.setOnClick(requireView().findViewById<ImageView>(R.id.im_lundun),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    // requireActivity() is evaluated at click time and throws if the fragment has
                    // been detached by then.
                    CityDetailActivity.start(requireActivity(),"lundun")
                }
            })

        ClickHelper.setOnClick(requireView().findViewById<ImageView>(R.id.im_bali),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    CityDetailActivity.start(requireActivity(),"bali")
                }
            })

        ClickHelper.setOnClick(requireView().findViewById<ImageView>(R.id.im_niuyue),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    CityDetailActivity.start(requireActivity(),"niuyue")
                }
            })

        ClickHelper.setOnClick(requireView().findViewById<ImageView>(R.id.im_dongjing),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    CityDetailActivity.start(requireActivity(),"dongjing")
                }
            })

        // The generic type must be the view's actual class or one of its superclasses, otherwise
        // the cast throws ClassCastException. These four images are requested as
        // AppCompatImageView, and the four above as ImageView.
        ClickHelper.setOnClick(requireView().findViewById<AppCompatImageView>(R.id.im_beijing),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    CityDetailActivity.start(requireActivity(),"beijing")
                }
            })

        ClickHelper.setOnClick(requireView().findViewById<AppCompatImageView>(R.id.im_shanghai),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    CityDetailActivity.start(requireActivity(),"shanghai")
                }
            })

        ClickHelper.setOnClick(requireView().findViewById<AppCompatImageView>(R.id.im_xian),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    CityDetailActivity.start(requireActivity(),"xian")
                }
            })

        ClickHelper.setOnClick(requireView().findViewById<AppCompatImageView>(R.id.im_hangzhou),
            object : ClickHelper.OnClickListener {
                override fun onClick() {
                    CityDetailActivity.start(requireActivity(),"hangzhou")
                }
            })
    }
}
