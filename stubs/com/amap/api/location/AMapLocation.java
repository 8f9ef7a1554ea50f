// Stand-in for the location SDK's fix: see AMapLocationClient.
package com.amap.api.location;

/**
 * Unlike the SDK class, this stub has no setters, so only code in this package can fill these
 * fields.
 */
public class AMapLocation {
    int errorCode;
    String errorInfo;
    String province;
    String city;
    String cityCode;
    String district;
    String adCode;

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
}
