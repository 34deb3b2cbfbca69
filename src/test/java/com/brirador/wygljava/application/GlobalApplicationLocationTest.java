/*
 * Feeds a simulated GPS fix through Robolectric's LocationManager and starts the application's
 * location client. It checks that the fix reaches the registered callback with an empty error
 * message. It also checks that the fix is stored as the longitude,latitude string that
 * LocalStoreSingleton holds and that a new BBase puts under LngLat in its request data.
 */
package com.brirador.wygljava.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The module's shared location client: a fix reaches the screen's callback and the LngLat of every request. */
@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationLocationTest {

    @Test
    public void fixReachesTheCallbackAndTheRequestsLngLat() {
        GlobalApplication app = GlobalApplication.getInstance();
        // The permissions and the enabled GPS provider are set up before the client starts, so the
        // simulated fix is available to it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        // One-element arrays let the lambda keep what it receives, because captured locals must be
        // effectively final.
        final BDLocation[] received = new BDLocation[1];
        final String[] error = new String[1];
        app.setMyLocationListenerCallBack((location, city, district, errMsg) -> {
            received[0] = location;
            error[0] = errMsg;
        });
        app.getLocationClient();
        // Idling the main looper delivers the fix to the callback before the asserts run.
        ShadowLooper.idleMainLooper();

        assertNotNull(received[0]);
        // On success the callback gets an empty string as errMsg, not null.
        assertEquals("", error[0]);
        // Longitude comes first, 121.4737 then 31.2304, joined by a comma.
        assertEquals("121.4737,31.2304", LocalStoreSingleton.getInstance().getLocation());
        assertEquals("121.4737,31.2304", new BBase().getReqData().get("LngLat"));
    }
}
