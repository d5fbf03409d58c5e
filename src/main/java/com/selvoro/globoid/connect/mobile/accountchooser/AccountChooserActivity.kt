package com.selvoro.globoid.connect.mobile.accountchooser

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser

/**
 * Host of the kid-profile chooser (profile selection, management, create, edit, delete). The
 * start destination gets the signed-in user as argument "globoIdUserExtra". While a screen forbids
 * it (canNavigateBack false, the selection screen), back does nothing; leaving the chooser
 * otherwise posts Cancel.
 */
class AccountChooserActivity : FragmentActivity() {

    var canNavigateBack: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_chooser)
        val navController = findNavController(R.id.account_chooser_nav_host_fragment)
        navController.setGraph(navController.navInflater.inflate(R.navigation.account_chooser_graph), intent?.extras)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!canNavigateBack) return
                if (!navController.popBackStack()) {
                    AccountChooserResultInstance.accountChooserResultMutableLiveData.postValue(AccountChooserResult.Cancel())
                    finish()
                }
            }
        })
    }

    companion object {
        const val GLOBO_ID_USER_EXTRA = "globoIdUserExtra"

        fun initialize(activity: FragmentActivity, globoIDUser: GloboIDUser) {
            val intent = Intent(activity, AccountChooserActivity::class.java)
                .putExtra(GLOBO_ID_USER_EXTRA, globoIDUser)
            ActivityCompat.startActivity(activity, intent, null)
        }
    }
}
