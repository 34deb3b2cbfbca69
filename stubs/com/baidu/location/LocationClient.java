// Stand-in for the Baidu location SDK's LocationClient: hands on to Android's LocationManager (GPS and network providers) and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.getScanSpan() < 1000) locationManager().removeUpdates(this);
            deliver(fromAndroid(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        LocationManager manager = locationManager();
        List<String> providers = new ArrayList<>();
        if (option.isOpenGps() && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) providers.add(LocationManager.GPS_PROVIDER);
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) providers.add(LocationManager.NETWORK_PROVIDER);
        if (providers.isEmpty()) {
            deliverFailure("no location provider is enabled");
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 0), 0, androidListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            }
            if (last != null) {
                final Location fix = last;
                handler.post(() -> {
                    if (started) androidListener.onLocationChanged(fix);
                });
            }
        } catch (SecurityException e) {
            deliverFailure("location permission is not granted");
        }
    }

    public void stop() {
        started = false;
        locationManager().removeUpdates(androidListener);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void deliverFailure(String description) {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeCriteriaException);
        location.setLocTypeDescription(description);
        handler.post(() -> deliver(location));
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation fromAndroid(Location android) {
        BDLocation location = new BDLocation();
        // Coordinates go on as Android reports them, whatever coorType was set; Baidu's SDK gives
        // fixes in the chosen coordinate type.
        location.setLatitude(android.getLatitude());
        location.setLongitude(android.getLongitude());
        boolean gps = LocationManager.GPS_PROVIDER.equals(android.getProvider());
        location.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLocTypeDescription(android.getProvider());
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(android.getLatitude(), android.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    StringBuilder line = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) line.append(address.getAddressLine(i));
                    location.setAddrStr(line.toString());
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality());
                    location.setDistrict(address.getSubLocality());
                }
            } catch (Exception e) {
                location.setLocTypeDescription(e.getMessage());
            }
        }
        return location;
    }
}
