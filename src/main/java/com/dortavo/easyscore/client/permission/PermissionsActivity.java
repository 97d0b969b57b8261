/*
 * Lets a calling activity request runtime permissions through a separate screen.
 * startActivityForResult packs the permission names into the launch intent, and onCreate checks
 * them with PermissionsChecker. It then either finishes at once or shows the system prompt, and
 * onRequestPermissionsResult turns the user's answers into one result code for the caller's
 * onActivityResult. The caller's requestCode only comes back to the caller; the prompt itself
 * always uses request code 0.
 */
package com.dortavo.easyscore.client.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions it is started with and finishes with the result PermissionsUtil's
 * callers expect: 555 when all are granted, 556 when any is denied.
 */
public class PermissionsActivity extends Activity {

    private static final int PERMISSIONS_GRANTED = 555;
    private static final int PERMISSIONS_DENIED = 556;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A null list, or one with nothing lacking, counts as granted, so the caller gets 555
        // without any prompt.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            setResult(PERMISSIONS_GRANTED);
            finish();
            return;
        }
        // Only asks on first creation; a recreated activity waits for the result of the request
        // already made instead of prompting twice.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array, which the platform delivers when the request is interrupted,
        // counts as denied.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        setResult(allGranted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
