/*
 * Performs one-shot, high-accuracy AMap location fixes through a lazily created singleton and
 * publishes each outcome to java.util.Observer subscribers. init builds the client via
 * setupLocation; restartLocation starts a fix; onLocation fills the shared locationInfo, sets
 * state 1 on success or 0 on failure, notifies observers and stops the client. Observers get no
 * argument and read locationInfo themselves.
 */
package app.location.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import app.location.data.CityNameLookup
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.common.bean.CityData
import com.common.bean.LocationResult
import com.core.app.BaseApplication
import java.util.Observable
import java.util.Observer

class LocationHelper : Observable() {

    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption
    /**
     * Reused across every fix and never reset, so fields not written by the current branch keep
     * their earlier values.
     */
    val locationInfo: LocationResult = LocationResult()

    private val locationListener = AMapLocationListener { onLocation(it) }

    init {
        setupLocation()
    }

    companion object {
        /**
         * SYNCHRONIZED lazy init means only one instance, and so one AMapLocationClient, is
         * created even with concurrent first access.
         */
        private val holder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationHelper() }
        val instance: LocationHelper get() = holder.value

        // what == 1: location failed; what == 2: city resolved from a city id
        private val codeHandler = Handler(Looper.getMainLooper()) { msg: Message ->
            when (msg.what) {
                1 -> {
                    instance.locationInfo.state = 0
                    // setChanged is required before each notifyObservers, because Observable skips
                    // notification when the changed flag is not set.
                    instance.setChanged()
                    instance.notifyObservers()
                }
                // Expects obj to be a CityData; the name comes from CityNameLookup by its cid and
                // replaces only city, leaving code and the other fields as they were.
                2 -> {
                    val data = msg.obj as CityData
                    val cityName = CityNameLookup.cityName(data.cid)
                    Log.e("LocationUtils==", cityName!!)
                    instance.locationInfo.state = 1
                    instance.locationInfo.city = cityName
                    instance.setChanged()
                    instance.notifyObservers()
                }
            }
            true
        }
    }

    private fun onLocation(amapLocation: AMapLocation?) {
        // A null location produces no notification at all, and the client is still stopped below.
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                Log.e(
                    "LocationUtils",
                    "province:" + amapLocation.province
                        + "=city:" + amapLocation.city
                        + "=cityCode:" + amapLocation.cityCode
                        + "=district" + amapLocation.district
                )
                // The city is cached before the adCode check, so it is saved even when this fix is
                // then reported as a failure.
                CityCache.city = amapLocation.city
                if (TextUtils.isEmpty(amapLocation.adCode)) {
                    val errInfo = amapLocation.errorInfo
                    Log.e("LocationUtils", "失败$errInfo")
                    locationInfo.state = 0
                    setChanged()
                    notifyObservers()
                } else {
                    // Cities matching either of these two substrings get a fixed code instead of
                    // adCode, and province and district are not updated.
                    if (amapLocation.city!!.contains("香港")) {
                        locationInfo.city = amapLocation.city
                        locationInfo.state = 1
                        locationInfo.code = "810000"
                    } else if (amapLocation.city!!.contains("澳门")) {
                        locationInfo.city = amapLocation.city
                        locationInfo.state = 1
                        locationInfo.code = "820000"
                    } else {
                        locationInfo.province = amapLocation.province
                        locationInfo.city = amapLocation.city
                        locationInfo.district = amapLocation.district
                        locationInfo.state = 1
                        locationInfo.code = amapLocation.adCode
                    }
                    setChanged()
                    notifyObservers()
                }
            } else {
                Log.e(
                    "LocationUtils",
                    "location Error, ErrCode:" + amapLocation.errorCode
                        + ", errInfo:" + amapLocation.errorInfo
                )
                locationInfo.state = 0
                setChanged()
                notifyObservers()
            }
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation()
        }
    }

    fun setupLocation() {
        mLocationClient = AMapLocationClient(BaseApplication.getContext())
        mLocationClient.setLocationListener(locationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // Once mode delivers one result per startLocation call, which is why restartLocation is
        // needed for each new fix.
        mLocationOption.setOnceLocation(true)
        mLocationOption.setOnceLocationLatest(true)
        mLocationOption.setNeedAddress(true)
        mLocationOption.setHttpTimeOut(10000L)
        mLocationClient.setLocationOption(mLocationOption)
    }

    fun restartLocation() {
        if (mLocationClient != null) {
            // Stopping first ends any request still in progress before a new one-shot fix begins.
            mLocationClient.stopLocation()
            mLocationClient.startLocation()
        }
    }

    fun registerObserver(observer: Observer) {
        this.addObserver(observer)
    }
}
