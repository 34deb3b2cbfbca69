/*
 * Requests the camera permission for a plain Activity through PermissionHelper, then feeds the
 * helper's static onRequestPermissionsResult a result with no grants. The listener must then
 * report exactly one denial and no grant.
 */
package com.brirador.core.permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A runtime permission request answered through the screen's onRequestPermissionsResult. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void cancelledRequestIsADenial() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records every callback in order, so a second call or a grant would change the string.
        StringBuilder answers = new StringBuilder();
        String[] permissions = {Manifest.permission.CAMERA};
        PermissionHelper.requestPermission(activity, permissions, new PermissionHelper.OnRequestPermissionListener() {
            @Override
            public void onPermissionGranted() {
                answers.append("granted");
            }

            @Override
            public void onPermissionDenied() {
                answers.append("denied");
            }
        });

        // the system answers an interrupted request with no results
        PermissionHelper.onRequestPermissionsResult(0x5E1, permissions, new int[0]);

        // Exactly one denied and no granted: an empty grant array must count as a denial.
        assertEquals("denied", answers.toString());
    }
}
