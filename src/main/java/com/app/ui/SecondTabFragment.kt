/*
 * Shows the current city and its weather. The city comes first from CityCache and then from
 * LocationHelper updates. Each city is written to tv_city and sent to SecondViewModel.loadWeather,
 * whose result the LiveData observer renders as text and an icon.
 */
package com.app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.location.util.CityCache
import app.location.util.LocationHelper
import app.location.util.resIdFor
import com.app.model.ApiResult
import com.app.viewmodel.SecondViewModel
import com.cs.bus.daojia.R
import com.travel.guide.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Observable
import java.util.Observer

/** Location and weather: the current city, its weather, and a button that locates again. */
class SecondTabFragment : BaseFragment(), Observer {

    /**
     * Lazy, so the view model is first created in setupViews, after the view exists.
     */
    private val viewModel by lazy { getViewModel(null, SecondViewModel::class, null) }

    override fun getLayoutId() = R.layout.fragment_second

    override fun setupViews() {
        // Registered here and removed in onDestroyView, so update runs only while requireView has
        // a view to return.
        LocationHelper.instance.registerObserver(this)
        requireView().findViewById<View>(R.id.bt_locate).setOnClickListener { LocationHelper.instance.restartLocation() }
        viewModel.weather.observe(viewLifecycleOwner) { result ->
            val weather = requireView().findViewById<TextView>(R.id.tv_weather)
            val icon = requireView().findViewById<ImageView>(R.id.iv_weather)
            when (result) {
                is ApiResult.Success -> {
                    // For example, city A with text Sunny and temperature 25 reads A Sunny 25°C.
                    weather.text = "${result.data.city} ${result.data.text} ${result.data.temperature}°C"
                    icon.setImageResource(resIdFor(result.data.code))
                }
                is ApiResult.Error -> {
                    weather.text = result.message
                    icon.setImageDrawable(null)
                }
            }
        }
        showCity(CityCache.city)
    }

    override fun onDestroyView() {
        LocationHelper.instance.deleteObserver(this)
        super.onDestroyView()
    }

    override fun update(o: Observable?, arg: Any?) {
        val info = LocationHelper.instance.locationInfo
        if (info.state == 1) {
            // Any state other than 1 shows the failure text and keeps the last weather on screen.
            showCity(info.city!!)
        } else {
            requireView().findViewById<TextView>(R.id.tv_city).text = "定位失败"
        }
    }

    private fun showCity(city: String) {
        requireView().findViewById<TextView>(R.id.tv_city).text = city
        viewModel.loadWeather(city)
    }
}
