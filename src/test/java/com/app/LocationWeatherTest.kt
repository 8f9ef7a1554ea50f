/*
 * Checks the city and weather shown on MainActivity's second tab. The location comes through
 * Robolectric: locate sets the GPS provider's last known location and the address DeviceGeocoder
 * will return, then clicks bt_locate. It then idles the looper so the location client's posted fix
 * is delivered. The weather test runs StubBackend on 8900 and waits for the reply to reach
 * tv_weather. The last test checks how resIdFor maps weather codes to drawables.
 */
package com.app

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.widget.ImageView
import android.widget.TextView
import app.location.util.CityCache
import app.location.util.LocationHelper
import app.location.util.resIdFor
import backend.StubBackend
import com.app.ui.MainActivity
import com.cs.bus.daojia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The device's geocoder: the address that the test sets. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> = listOfNotNull(address)

    companion object {
        var address: Address? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class LocationWeatherTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * A fresh MainActivity switched to its second tab; the idle lets the fragment switch complete.
     */
    private fun secondTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.ll_two).performClick()
        shadowOf(activity.mainLooper).idle()
        return activity
    }

    /**
     * A null city also clears the last known location, so no fix is found and the location fails;
     * the address is still set but never read. code becomes the postal code, which the location
     * client reports as adCode.
     */
    private fun locate(activity: MainActivity, city: String?, code: String = "440106") {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, city?.let { Location(LocationManager.GPS_PROVIDER) })
        DeviceGeocoder.address = Address(Locale.CHINA).apply { adminArea = "广东省"; locality = city; subLocality = "天河区"; postalCode = code }
        activity.findViewById<android.view.View>(R.id.bt_locate).performClick()
        shadowOf(activity.mainLooper).idle()
    }

    @Test
    fun locatingShowsAndKeepsTheCity() {
        // Fine location is granted before setupLocation, so the helper starts with permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LocationHelper.instance.setupLocation()
        val activity = secondTab()
        val city = activity.findViewById<TextView>(R.id.tv_city)
        val info = LocationHelper.instance.locationInfo
        // Before any locate, the view shows Beijing, the city CityCache holds.
        assertEquals("北京市", city.text)
        locate(activity, null)
        // A failed fix shows the failure text and state 0, but CityCache keeps the last good city.
        assertEquals("定位失败" to 0, city.text to info.state)
        assertEquals("北京市", CityCache.city)
        locate(activity, "广州市")
        // A fix updates the view and CityCache, and fills info's code from the postal code and its
        // district from subLocality.
        assertEquals(listOf("广州市", "广州市", "440106", "天河区"), listOf(city.text, CityCache.city, info.code, info.district))
        locate(activity, "香港特别行政区")
        // For Hong Kong the code is expected to be 810000, not the 440106 postal code that locate
        // passes.
        assertEquals("810000", info.code)
        locate(activity, "澳门特别行政区")
        // Macau likewise gets 820000, and state is 1 after a successful fix.
        assertEquals("820000" to 1, info.code to info.state)
        locate(activity, null)
        assertEquals("定位失败" to "澳门特别行政区", city.text to CityCache.city)
        // A second MainActivity opens the tab and is destroyed. The first activity must still get
        // fixes afterwards, as the next locate shows.
        Robolectric.buildActivity(MainActivity::class.java).setup().apply { get().findViewById<android.view.View>(R.id.ll_two).performClick() }.destroy()
        locate(activity, "广州市")
        assertEquals("广州市", city.text)
    }

    @Test
    fun weatherOfTheCityShowsOrItsError() {
        val server = StubBackend.start(8900)
        try {
            val known = secondTab()
            val weather = known.findViewById<TextView>(R.id.tv_weather)
            waitUntil { weather.text.isNotEmpty() }
            // StubBackend's Beijing row (晴, 26, code 0) is shown as "city text temperature°C".
            // Code 0 gives the qing1 icon.
            assertEquals("北京市 晴 26°C", weather.text)
            assertEquals(R.drawable.icon_weather_qing1, shadowOf(known.findViewById<ImageView>(R.id.iv_weather).drawable).createdFromResId)
            // Lhasa is not in StubBackend's table, so the request gets a 404. Its message is
            // expected to appear in tv_weather.
            CityCache.city = "拉萨市"
            val unknown = secondTab().findViewById<TextView>(R.id.tv_weather)
            waitUntil { unknown.text.isNotEmpty() }
            assertEquals("没有拉萨市的天气", unknown.text)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun weatherCodesShareIconsAndFallBack() {
        val shared = listOf(29 to 35, 18 to 32, 13 to 34, 20 to 36, 45 to 46)
        // Each pair of codes must resolve to the same drawable.
        shared.forEach { (a, b) -> assertEquals(resIdFor(a), resIdFor(b)) }
        assertEquals(R.drawable.icon_weather_yu_xue_tian_qi, resIdFor(29))
        // Codes with no icon of their own, and -1 (outside 0..46), fall back to yu2.
        listOf(11, 12, 21, 28, 37, 43, 47, -1).forEach { assertEquals(R.drawable.icon_weather_yu2, resIdFor(it)) }
        // The 47 codes 0..46 map onto 26 distinct drawables.
        assertEquals(26, (0..46).map { resIdFor(it) }.toSet().size)
    }
}
