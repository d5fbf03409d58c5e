/*
 * Hosts the account management navigation flow. The companion's initialize packs the user and the
 * open-family-management flag into intent extras and starts the activity. onCreate then inflates
 * the layout and hands those extras to the navigation graph as start arguments.
 */
package com.selvoro.globoid.connect.mobile.accountManagement

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser

internal class AccountManagementActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_management)
        // Runs after setContentView because the nav host fragment it looks up is in that layout.
        setupNavigation()
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.account_management_nav_host_fragment)
        val graph = navController.navInflater.inflate(R.navigation.account_management_graph)
        // The graph is set with the intent extras so its start destination gets the user and
        // the family flag as arguments.
        navController.setGraph(graph, intent?.extras)
    }

    companion object {
        fun initialize(
            fragmentActivity: FragmentActivity,
            globoIDUser: GloboIDUser,
            shouldOpenFamilyManagementDirectly: Boolean
        ) {
            val intent = Intent(fragmentActivity, AccountManagementActivity::class.java).apply {
                putExtra(Constants.GLOBO_ID_USER_EXTRA_PARAMETER_KEY, globoIDUser)
                putExtra(
                    Constants.NAVIGATE_TO_FAMILY_MANAGEMENT_DIRECTLY_PARAMETER_KEY,
                    shouldOpenFamilyManagementDirectly
                )
            }

            // No launch options bundle is passed, so the default transition applies.
            ActivityCompat.startActivity(fragmentActivity, intent, null)
        }
    }
}
