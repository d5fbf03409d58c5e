package com.selvoro.appsplatform

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selvoro.appsplatform.utils.AdvertisingUtils
import com.selvoro.core.manager.GloboAbManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Start-up work that needs a running screen, done once per process from the first BaseActivity:
 * the A/B alternatives are chosen and the advertising id is handed to Horizon.
 */
object BaseInit : KoinComponent {

    private val globoAbManager: GloboAbManager by inject()
    private var started = false

    fun run(activity: AppCompatActivity) {
        if (started) return
        started = true
        activity.lifecycleScope.launch {
            globoAbManager.setupGloboAB()
            AdvertisingUtils.setAdvertisingInfoToHorizon(activity.applicationContext)
        }.invokeOnCompletion { if (it is CancellationException) started = false }
    }
}
