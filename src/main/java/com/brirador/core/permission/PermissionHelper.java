/*
 * Asks only for the permissions not yet granted and reports a single granted or denied verdict to
 * a listener. A request that needs the system keeps its listener in a static field until
 * onRequestPermissionsResult, called from the screen, matches the request code and consumes it.
 * showTipsDialog sends the user to the app's settings page after a denial.
 */
package com.brirador.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: a request answers at once when everything is already granted, else
 * through the screen's onRequestPermissionsResult, which the base screens hand on here.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 0x5E1;
    /**
     * Only one request is tracked at a time: a second request made before the answer replaces this
     * listener, and the first listener is then never called.
     */
    private static OnRequestPermissionListener sListener;

    private PermissionHelper() {
    }

    public static void requestPermission(Activity activity, String[] permissions, OnRequestPermissionListener listener) {
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            listener.onPermissionGranted();
            return;
        }
        // Stored only when the system is asked, so a request that is already fully granted leaves
        // any pending listener untouched.
        sListener = listener;
        ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE);
    }

    @SuppressWarnings("deprecation")
    public static void requestPermission(Fragment fragment, String[] permissions, OnRequestPermissionListener listener) {
        String[] denied = denied(fragment.requireContext(), permissions);
        if (denied.length == 0) {
            listener.onPermissionGranted();
            return;
        }
        sListener = listener;
        fragment.requestPermissions(denied, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or with no pending listener because it was already
        // answered, are ignored.
        if (requestCode != REQUEST_CODE || sListener == null) {
            return;
        }
        OnRequestPermissionListener listener = sListener;
        // Cleared before the callback so the listener can start a new request from inside it.
        sListener = null;
        // An empty result array, which the platform gives when the request is interrupted, counts
        // as denied.
        if (grantResults.length == 0) {
            listener.onPermissionDenied();
            return;
        }
        // Every permission must be granted: one denial among, say, three asked permissions reports
        // denied once, and granted is not called.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        listener.onPermissionGranted();
    }

    /** Tells that a permission is missing and offers the app's settings page to grant it. */
    public static void showTipsDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI points the details screen at this app.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * Keeps only the permissions not yet granted, in input order. An empty input gives an empty
     * result, which the callers treat as granted.
     */
    private static String[] denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    public interface OnRequestPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
