// Stand-in for the Baidu location client, which no registry serves: the device's positioning
// is not available here, so it hands its listeners, on the main looper, a fix right after
// start() and then one every scan interval until stop(). The fix comes from the system
// property "sender.location" ("latitude,longitude"), else from 31.839858, 117.288299.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final String LOCATION_PROPERTY = "sender.location";
    private static final double DEFAULT_LATITUDE = 31.839858;
    private static final double DEFAULT_LONGITUDE = 117.288299;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable deliverFix = this::deliverFix;
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliverFix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliverFix);
    }

    public boolean isStarted() {
        return started;
    }

    /** The fix the stand-in hands its listeners. */
    public BDLocation getLastKnownLocation() {
        return readLocation();
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation location = readLocation();
        List<BDAbstractLocationListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners);
        }
        for (BDAbstractLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
        int scanSpan = option.getScanSpan();
        if (started && scanSpan > 0) {
            handler.postDelayed(deliverFix, scanSpan);
        }
    }

    /** The property's coordinates when it holds two numbers, the default otherwise. */
    private static BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(DEFAULT_LATITUDE);
        location.setLongitude(DEFAULT_LONGITUDE);
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    double latitude = Double.parseDouble(parts[0].trim());
                    double longitude = Double.parseDouble(parts[1].trim());
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                } catch (NumberFormatException e) {
                    // keep the default
                }
            }
        }
        return location;
    }
}
