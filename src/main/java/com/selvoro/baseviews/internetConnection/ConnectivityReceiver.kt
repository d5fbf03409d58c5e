/*
 * Receives broadcasts and, for each one, checks whether the device's active network is connected.
 * It posts the result into a Boolean LiveData that Koin resolves under the "connectivityLiveData"
 * qualifier.
 */
package com.selvoro.baseviews.internetConnection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

class ConnectivityReceiver : BroadcastReceiver(), KoinComponent {

    private val showNoConnectionSnackbarLv: MutableLiveData<Boolean> by inject(named("connectivityLiveData"))

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?
        val networkInfo = connectivityManager?.activeNetworkInfo
        // Counts as not connected when the connectivity service is missing or there is no active
        // network, so observers get false rather than an error.
        val isConnected = (connectivityManager != null && networkInfo != null && networkInfo.isConnected)
        // postValue hands the value to the main thread, so observers see it asynchronously; true
        // means connected.
        showNoConnectionSnackbarLv.postValue(isConnected)
    }
}
