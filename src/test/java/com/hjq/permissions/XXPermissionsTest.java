/*
 * Drives XXPermissions under Robolectric. request builds one request for the given permissions and
 * writes each callback into answers as text, so both the order and the arguments of the callbacks
 * can be compared as strings. One case grants the permission up front. The other feeds the
 * system's recorded request back with mixed results.
 */
package com.hjq.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XXPermissionsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity and an empty
     * answers list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> answers = new ArrayList<>();

    /**
     * Each permission is added to the same request before request(...) starts it.
     */
    private void request(String... permissions) {
        XXPermissions request = XXPermissions.with(activity);
        for (String permission : permissions) {
            request.permission(permission);
        }
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // Records the granted list together with the all flag, e.g. "granted
                // [android.permission.CAMERA] true".
                answers.add("granted " + granted + " " + all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                answers.add("denied " + denied + " " + never);
            }
        });
    }

    @Test
    public void grantedPermissionsAnswerWithoutAsking() {
        // The camera permission is granted in the shadow application before the request, so the
        // callback can answer without any result being supplied.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        request(Manifest.permission.CAMERA);
        // Runs any callbacks posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("granted [android.permission.CAMERA] true"), answers);
        assertEquals(true, XXPermissions.isGranted(activity, Arrays.asList(Manifest.permission.CAMERA)));
    }

    @Test
    public void theUsersAnswerSplitsIntoGrantedAndDenied() {
        request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // The shadow activity keeps the last permission request made to the system. Passing its
        // code and permissions back to onRequestPermissionsResult imitates the user's answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // The two results are split into two callbacks: fine location comes back granted with
        // all=false, and camera comes back denied with never=true.
        assertEquals(Arrays.asList("granted [android.permission.ACCESS_FINE_LOCATION] false",
                "denied [android.permission.CAMERA] true"), answers);
        // isGranted reads the actual permission state, and camera was never granted in the shadow.
        assertEquals(false, XXPermissions.isGranted(activity, Arrays.asList(Manifest.permission.CAMERA)));
    }
}
