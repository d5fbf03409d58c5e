/*
 * Hosts the automatic device activation flow. Callers launch it through initialize, which packs
 * the additional parameters into the starting intent. onCreate inflates the layout and then a
 * navigation graph whose start destination receives those intent extras as its arguments.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import java.util.HashMap

class AutoActivateDevicesActivity : FragmentActivity() {

    companion object {
        fun initialize(
            fragmentActivity: FragmentActivity,
            additionalParameters: HashMap<String, String>,
            globoIDUser: GloboIDUser
        ) {
            val autoActivateDevicesIntent = Intent(fragmentActivity, AutoActivateDevicesActivity::class.java)
            // The map travels as an extra under this key, so any code reading it back from the
            // navigation arguments must use the same constant.
            autoActivateDevicesIntent.putExtra(
                Constants.ACTIVATE_DEVICES_ADDITIONAL_PARAMETERS_EXTRA_PARAMETER_KEY,
                additionalParameters
            )

            ActivityCompat.startActivity(fragmentActivity, autoActivateDevicesIntent, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_activate_devices)
        // This must follow setContentView, because the nav host is looked up in the layout it
        // inflates.
        setupNavigation()
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.activate_device_nav_host_fragment)
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.auto_activate_devices_graph)
        // Passing intent.extras here is what hands the additional parameters on to the graph's
        // start destination.
        navController.setGraph(graph, intent.extras)
    }
}
