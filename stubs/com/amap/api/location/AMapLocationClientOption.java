// Stand-in for the location SDK's options: see AMapLocationClient. It gives one fix per start,
// whatever the mode, so only needAddress changes what it does.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    boolean needAddress;

    public void setLocationMode(AMapLocationMode mode) {}
    public void setOnceLocation(boolean once) {}
    public void setOnceLocationLatest(boolean latest) {}
    public void setNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    /**
     * The timeout is ignored here, unlike the SDK, which applies it.
     */
    public void setHttpTimeOut(long millis) {}
}
