/*
 * Runs a callback once a single runtime permission is granted, asking the user first if needed.
 * runUnderPermissionGranted either calls back at once or stores the callback in a shared companion
 * slot and sends the request with a fixed request code. The host activity must forward its result
 * to onRequestPermissionsResult, which calls the stored callback and then clears it.
 */
package com.selvoro.baseviews.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class Permission {

    companion object {

        private const val REQUEST_CODE = 12345

        /**
         * Holds one callback at a time, so a second request made before the first result arrives
         * replaces the earlier callback.
         */
        private var pendingResult: PermissionResult? = null

        const val ACCESS_FINE_LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION

        fun runUnderPermissionGranted(
            activity: Activity,
            permission: String,
            action: PermissionResult
        ) {
            when {
                isGranted(activity, permission) -> action.onPermissionGranted()
                else -> {
                    pendingResult = action
                    requestPermission(activity, permission)
                }
            }
        }

        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
            when (requestCode) {
                REQUEST_CODE -> when {
                    // Only the first entry is checked because each request asks for one
                    // permission. An empty array, as from an interrupted request, counts as
                    // denied.
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> pendingResult?.onPermissionGranted()
                    else -> pendingResult?.onPermissionDenied()
                }
            }
            // Cleared for every result passed in, so a result with another request code drops the
            // pending callback without calling it.
            pendingResult = null
        }

        private fun isGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        private fun requestPermission(activity: Activity, permission: String) {
            requestPermissions(activity, arrayOf(permission))
        }

        private fun requestPermissions(activity: Activity, permissions: Array<String>) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
        }
    }

    interface PermissionResult {
        fun onPermissionGranted()

        fun onPermissionDenied()
    }
}
