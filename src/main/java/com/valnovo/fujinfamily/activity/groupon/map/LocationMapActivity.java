package com.valnovo.fujinfamily.activity.groupon.map;

import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;

/**
 * Shows the user's current position on a map, with a marker moved to each new fix from
 * LocationHelper.
 */
public class LocationMapActivity extends BaseActivity implements AMapLocationListener {

    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private LocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        setTitle("我的位置");
        mapView = (MapView) findViewById(R.id.location_map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.setupLocation(this);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.getErrorCode() == 0) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (aMap != null) {
                if (marker == null) {
                    marker = aMap.addMarker(new MarkerOptions().position(latLng).title("我的位置"));
                } else {
                    marker.setPosition(latLng);
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        } else {
            Log.e("Location", "location Error, ErrCode:" + location.getErrorCode()
                    + ", errInfo:" + location.getErrorInfo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        locationHelper.locationClient.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        locationHelper.locationClient.stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
