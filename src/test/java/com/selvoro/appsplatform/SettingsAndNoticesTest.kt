/*
 * Robolectric tests of MainActivity's settings screen and of notices shown over the app.
 * ShellScreens starts each screen and tracks it, and the @After step closes all of them. Its
 * waitUntil drives the main looper until a condition holds. The first test follows one
 * signed-out-to-signed-out path: it turns on the notification switch, signs in through the
 * account's browser pages, answers the sign-out and delete-account dialogs, and reads the stored
 * user after each step. Stored state such as GloboIdSharedPreferences and activity preferences
 * carries across screens within a test, which is what the tooltip and switch checks rely on.
 */
package com.selvoro.appsplatform

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.globoid.connect.AccountTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.selvoro.appsplatform.ShellScreens.shows
import com.selvoro.appsplatform.ShellScreens.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.StubServerRule
import java.time.Duration

/**
 * The settings MainActivity opens (sign-in and sign-out through the account, the notification
 * switch kept, the sign-out and delete-account dialogs), and the notices every screen of the app
 * shows: no connection, and the Meu Gshow tooltip once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SettingsAndNoticesTest {
    /**
     * Serves the app's remote hosts for each test, including the sign-in pages the first test
     * fills in.
     */
    @get:Rule val server = StubServerRule()

    private val app: MainApplication = ApplicationProvider.getApplicationContext()

    /**
     * Destroys every screen ShellScreens opened, last first, and idles the looper, so no activity
     * calls back into the next test.
     */
    @After
    fun closeScreens() = ShellScreens.closeAll()

    /**
     * setup() takes MainActivity through create, start and resume, and ShellScreens records it for
     * closeAll.
     */
    private fun start(): MainActivity = ShellScreens.start().get()

    private fun MainActivity.openSettings(): View {
        navigateToSettings()
        // navigateToSettings commits the fragment asynchronously, and requireView fails while the
        // fragment has no view, so the test waits for it to resume first.
        waitUntil { supportFragmentManager.findFragmentByTag("SETTINGS")?.isResumed == true }
        return supportFragmentManager.findFragmentByTag("SETTINGS")!!.requireView()
    }

    /**
     * Signed in means stored user data is present; after sign-out it reads null.
     */
    private fun signedIn() = GloboIdSharedPreferences(app).userData != null

    private fun answerDialog(button: Int) {
        // The latest dialog is the confirmation the preceding click opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(button).performClick()
        // Runs the work the button posts before the next assertion reads the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun settingsSignInAndOutKeepTheNotificationSwitchAndAskBeforeLeavingTheAccount() {
        val main = start()
        var settings = main.openSettings()
        assertTrue(main.shows(main.getString(R.string.settings_account_access)))
        assertFalse(settings.findViewById<View>(R.id.settings_Layout_logout).isShown)

        // the switch is kept: settings opened again show it as it was left
        settings.findViewById<Switch>(R.id.settings_switch_notifications).performClick()
        // The switch's confirmation message shows that the click took effect.
        waitUntil { main.shows(main.getString(R.string.settings_notification_switch_on_msg)) }
        // Leaving and reopening settings means the checked state read next must outlast the screen
        // it was set on.
        main.onBackPressedDispatcher.onBackPressed()
        settings = main.openSettings()
        assertTrue(settings.findViewById<Switch>(R.id.settings_switch_notifications).isChecked)

        // the profile signs in through the account's browser page
        settings.findViewById<View>(R.id.settings_layout_profile).performClick()
        // Runs the browser activities the profile click started and submits the form, stepping
        // until the logout row shows.
        AccountTestSupport.runStartedActivities(
            fill = { AccountTestSupport.submit(it, mapOf("email" to "ana@example.com", "password" to "senha-da-ana")) },
            until = { settings.findViewById<View>(R.id.settings_Layout_logout).isShown }
        )
        assertTrue(signedIn())
        assertFalse(main.shows(main.getString(R.string.settings_account_access)))

        // sign-out asks first: "no" keeps the user
        settings.findViewById<View>(R.id.settings_Layout_logout).performClick()
        // The negative answer must leave the stored user in place.
        answerDialog(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(signedIn())

        // deleting the account opens its page, then signs out
        settings.findViewById<View>(R.id.settings_Layout_delete_account).performClick()
        answerDialog(AlertDialog.BUTTON_POSITIVE)
        // Drains started activities, skipping any that are not ACTION_VIEW; the sequence ends at
        // the first null, so page is null if no view intent was started.
        val page = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.action == Intent.ACTION_VIEW }
        assertTrue(page!!.dataString!!.startsWith(main.getString(R.string.exclude_account_url)))
        // Sign-out follows the page asynchronously, so the test waits for both the cleared user
        // and the access prompt.
        waitUntil { !signedIn() && main.shows(main.getString(R.string.settings_account_access)) }
        assertFalse(settings.findViewById<View>(R.id.settings_Layout_logout).isShown)
    }

    @Test
    fun theLibrarysSettingsComeBackWhenThePhoneTurns() {
        // A bare FragmentActivity hosts the library's fragment without MainActivity around it.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val settings = com.selvoro.settings.presentation.SettingsFragment.newInstance(bundleOf("PRODUCT_COLOR" to "#C4170C"), null, null, {}, {})
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, settings, "ajustes").commitNow()
        // Destroys and rebuilds the activity as a configuration change does; the fragment manager
        // restores the fragment under its tag.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val view = screen.get().supportFragmentManager.findFragmentByTag("ajustes")!!.requireView()
        assertTrue(view.findViewById<View>(R.id.settings_layout_rate_app).isShown)
        // Destroys the screen; it was never added to ShellScreens' list, so only the destroy
        // applies.
        ShellScreens.close(screen)
    }

    @Test
    fun aLostConnectionShowsItsNoticeAndTheTooltipShowsOnlyOnce() {
        val firstScreen = ShellScreens.start()
        val first = firstScreen.get()
        val tooltip = first.getString(R.string.meu_gshow_tooltip_title)
        waitUntil { first.shows(tooltip) }

        // the network goes: the connectivity broadcast brings the notice
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Reports a disconnected Wi-Fi network as the active one, which the broadcast below makes
        // the app read.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        waitUntil { first.shows(first.getString(R.string.internet_connection_lost)) }

        // the app opened again: no tooltip
        ShellScreens.close(firstScreen)
        val second = start()
        // Absence has no condition to wait on, so 2 s of looper time (20 × 100 ms) runs before
        // checking.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertFalse(second.shows(tooltip))
        // The default true means the check only passes if the first run stored false under the
        // tooltip key.
        assertEquals(false, second.getPreferences(0).getBoolean(second.getString(R.string.meu_gshow_tooltip_key), true))
    }
}
