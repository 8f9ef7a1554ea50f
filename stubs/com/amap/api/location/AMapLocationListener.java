// Stand-in for the location SDK (com.amap.api:location), which needs its maker's servers, a device
// and an API key: see AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
