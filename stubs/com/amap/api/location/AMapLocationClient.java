// Stand-in for the location SDK's client (com.amap.api:location), which needs its maker's location
// servers, a device and an API key. startLocation reports one fix on the main looper, taken from the
// device as Android gives it: LocationManager's newest last known location and Geocoder's address for
// it (the postal code stands for adCode), or an error code and its info when either is missing.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    /**
     * This stub posts one fix per call and reads only needAddress from the option. The real
     * client, by default, keeps reporting fixes at the option's interval until stopLocation.
     */
    public void startLocation() {
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(locate());
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation locate() {
        AMapLocation fix = new AMapLocation();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
            }
            if (last == null) {
                fix.errorCode = ERROR_NO_FIX;
                fix.errorInfo = "no location fix";
            } else if (option.needAddress) {
                List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    fix.province = address.getAdminArea();
                    fix.city = address.getLocality();
                    fix.district = address.getSubLocality();
                    fix.adCode = address.getPostalCode();
                } else {
                    fix.errorCode = ERROR_NO_FIX;
                    fix.errorInfo = "no address for the fix";
                }
            }
        } catch (Exception e) {
            fix.errorCode = ERROR_NO_FIX;
            fix.errorInfo = e.toString();
        }
        return fix;
    }
}
