package ai.advance.event;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 获取位置信息
 */

public class LocationInfo {

    /**
     * Location Listener
     */
    public interface OnGetLocationListener {
        void onGetLocation(String provider, Location location, Address address);

        void onLocationServiceDisable();
    }

    /**
     * Formats degrees as EXIF rationals "deg/1,min/1,sec/1"; e.g. 31.5 gives "31/1,30/1,0/1".
     * Seconds are truncated, and minutes and seconds are written without sign so that the
     * hemisphere ref tag carries it.
     */
    private static String toExifCoordinate(double degree) {
        String exifCoord = "";
        int first = (int) degree;
        exifCoord += String.valueOf(first);
        // The fractional part of the degrees times 60 gives minutes; the fraction of that times 60
        // gives seconds.
        degree = degree % 1 * 60;
        exifCoord += "/1,";
        int second = (int) degree;
        exifCoord += String.valueOf(second < 0 ? second * -1 : second);
        degree = degree % 1 * 60;
        exifCoord += "/1,";
        int third = (int) degree;
        exifCoord += String.valueOf(third < 0 ? third * -1 : third);
        exifCoord += "/1";
        return exifCoord;
    }

    public static void getLocation(Context context, final OnGetLocationListener listener) {
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            listener.onLocationServiceDisable();
            return;
        }
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // When the service is absent, providers is null and nothing is requested and no callback
        // fires.
        List<String> providers = locationManager == null ? null : locationManager.getProviders(true);
        // Only enabled providers are listed; none enabled is reported as location service
        // disabled.
        if (providers != null && providers.size() == 0) {
            listener.onLocationServiceDisable();
            return;
        }
        if (providers != null) {
            // One single update is requested per enabled provider, so the listener may be called
            // once per provider.
            for (final String provider : providers) {
                locationManager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Reverse geocoding runs on the callback thread; the address passed on is
                        // null when lookup fails or finds nothing.
                        Geocoder geocoder = new Geocoder(context);
                        Address address = null;
                        try {
                            List<Address> addrList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if(addrList != null && addrList.size()>0) address = addrList.get(0);
                        } catch (IOException e) {
                            // 此处捕获IOException
                            // address requires a Geocoder
                        }
                        listener.onGetLocation(provider, location, address);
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
                }, null);
            }
        }
    }

    public static void startLocationSettingsActivity(Activity context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void writeLocationInfoToFile(String imagePath, double lat, double lng) {
        File f = new File(imagePath);
        // A missing file is silently ignored, and so are IO errors while writing the tags.
        if (f.exists()) {
            ExifInterface exifInterface;
            try {
                exifInterface = new ExifInterface(imagePath);
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifCoordinate(lat));
                // Exactly 0 gets "S" or "W" since only values above zero count as north or east.
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat > 0 ? "N" : "S");
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifCoordinate(lng));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lng > 0 ? "E" : "W");
                // Tags are written to the file only here; without this call they are discarded.
                exifInterface.saveAttributes();

            } catch (IOException e) {
            }
        }
    }
}
