// Stand-in for the Baidu location demo's LocationService (not served by any registry): start() reports
// the fix from system properties location.city / location.latitude / location.longitude, if city is set.
package com.baidu.location.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class LocationService {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationService(Context context) {
    }

    public void registerListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        return new LocationClientOption();
    }

    public void setLocationOption(LocationClientOption option) {
    }

    /** Posts the configured fix to the listeners registered when it is delivered; nothing without location.city. */
    public void start() {
        String city = System.getProperty("location.city");
        if (city == null) {
            return;
        }
        final BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, city,
                Double.parseDouble(System.getProperty("location.latitude", "0")),
                Double.parseDouble(System.getProperty("location.longitude", "0")));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Nothing to stop: a fix is delivered once per start(), to the listeners still registered. */
    public void stop() {
    }
}
