package com.frank.www.base_library.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Permission helpers: each single-permission method returns true if already granted, otherwise
 * fires a request and returns false; the outcome arrives later in the activity's permission
 * callback under requestCode.
 */
object PermissionUtils {
    const val PERMISSIONS_CODE = 4097
    /**
     * Rejects a null or empty permission list with IllegalArgumentException before any check or
     * request is made.
     */
    private fun checkPerLisg(pers: Array<String>?) {
        if (pers.isNullOrEmpty()) {
            throwException("权限列表不能为空")
        }
    }

    private fun throwException(msg: String) {
        throw IllegalArgumentException(msg)
    }

    fun camera(activity: Activity, requestCode: Int = PERMISSIONS_CODE): Boolean {
        return if (checkPermission(activity, Manifest.permission.CAMERA)) {
            true
        } else {
            requestPermission(activity, Manifest.permission.CAMERA, requestCode)
            false
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so no runtime check is made.
     */
    fun checkPermission(context: Context, permission: String): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //默认为true
            true
        } else {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Throws on an empty array even on old API levels, because validation runs before the version
     * shortcut. Returns false at the first permission not granted.
     */
    fun checkPermissions(context: Context, permissions: Array<String>): Boolean {
        checkPerLisg(permissions)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        for (per in permissions) {
            if (!checkPermission(context, per)) {
                return false
            }
        }
        return true
    }

    fun location(activity: Activity, requestCode: Int = PERMISSIONS_CODE): Boolean {
        return if (checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            true
        } else {
            requestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, requestCode)
            false
        }
    }

    fun requestPermission(activity: Activity, permission: String, requestCode: Int = PERMISSIONS_CODE) {
        requestPermissions(activity, arrayOf(permission), requestCode)
    }

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int = PERMISSIONS_CODE) {
        checkPerLisg(permissions)
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * WRITE_SECURE_SETTINGS is a signature/privileged permission, so a normal app's runtime
     * request is not granted and this keeps returning false.
     */
    fun setting(activity: Activity, requestCode: Int = PERMISSIONS_CODE): Boolean {
        return if (checkPermission(activity, Manifest.permission.WRITE_SECURE_SETTINGS)) {
            true
        } else {
            requestPermission(activity, Manifest.permission.WRITE_SECURE_SETTINGS, requestCode)
            false
        }
    }

    /**
     * Requests storage write access; the result depends on the platform's storage rules for the
     * running API level.
     */
    fun writeExternalStorage(activity: Activity, requestCode: Int = PERMISSIONS_CODE): Boolean {
        return if (checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            true
        } else {
            requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode)
            false
        }
    }
}
