/*
 * Wraps the AMap location client in a lazily created, process-wide singleton. getInstance keeps
 * the first context it is given. setupLocation builds a client on that context in high-accuracy
 * mode with a 2-second interval and sends its fixes to the listener passed in. The helper's own
 * onLocationChanged reads the coordinates on success and logs the error code and message on
 * failure; it gets updates only if the helper itself is passed to setupLocation.
 */
package com.valnovo.fujinfamily.activity.groupon.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper implements AMapLocationListener {
    /**
     * Shared instance, created with double-checked locking in getInstance.
     */
    private static LocationHelper instance;
    private Context context;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption clientOption = null;
    //声明AMapLocationClient对象
    public AMapLocationClient locationClient = null;

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                    // Only the context from the first call is kept; contexts passed in later calls
                    // are ignored.
                    instance.context = context;
                }
            }
        }

        return instance;
    }

    public void setupLocation(AMapLocationListener aMapLocationListener) {
        // Each call replaces the client and option fields with new objects. Nothing here calls
        // startLocation, so updates begin only once the caller starts locationClient.
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(aMapLocationListener);

        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Time between fixes, in milliseconds.
        clientOption.setInterval(2000);

        locationClient.setLocationOption(clientOption);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks a successful fix.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                double locationLat = amapLocation.getLatitude();//获取纬度
                double locationLng =  amapLocation.getLongitude();//获取经度
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("Location", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
}
