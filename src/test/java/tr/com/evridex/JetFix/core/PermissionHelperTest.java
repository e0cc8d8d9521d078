/*
 * Exercises callPhoneWithPermission through a BaseFragment attached without a view to a
 * BaseActivity. With CALL_PHONE already granted, it starts an ACTION_CALL intent for tel: plus the
 * number. Without it, the fragment requests the permission with code 1 and dials only when the
 * grant comes back.
 */
package tr.com.evridex.JetFix.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private BaseActivity activity;
    private BaseFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        fragment = new BaseFragment();
        // commitNow attaches the fragment synchronously, so it has an activity before the calls
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
    }

    @Test
    public void heldPermissionDialsAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        fragment.callPhoneWithPermission("5321234567");

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5321234567", call.getDataString());
    }

    @Test
    public void missingPermissionIsAskedWithCodeOneAndDialsAfterTheGrant() {
        fragment.callPhoneWithPermission("5321234567");

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The support library may pack the fragment's own index into the upper 16 bits of the
        // activity's request code, so only the low 16 bits are compared with 1.
        assertEquals(1, request.requestCode & 0xffff);
        // Robolectric records a permission request as a started activity with this action, so that
        // intent is taken off the queue before the dial intent is read.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        fragment.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:5321234567", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
