/*
 * Robolectric tests of the two screens before the gallery. The permission screen must reach
 * MainActivity only after the camera permission is granted, and MainActivity's button must open
 * _Gallery_Activity.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.belrilin.ultra45xzoomtelescope.hdcamera.assas._Gallery_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void permissionScreenOpensMainScreenOnlyOnceCameraIsGranted() {
        _Permissions_Activity screen = Robolectric.buildActivity(_Permissions_Activity.class).setup().get();
        screen.findViewById(R.id.btnAllow).performClick();
        // Under Robolectric, a permission request appears as a started activity with the
        // request-permissions action, and the shadow records which permissions were asked.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Results are delivered by hand: first denied, which must start nothing and keep the
        // screen open, then granted.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // getNextStartedActivity consumes the queue, so null means the denial added nothing after
        // the request intent read above.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainScreenOpensGallery() {
        // setup() runs create through resume, so the button listener is in place before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGallery).performClick();
        assertEquals(_Gallery_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
