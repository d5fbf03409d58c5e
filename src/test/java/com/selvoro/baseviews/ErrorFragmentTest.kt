/*
 * Checks ErrorFragment in a bare FragmentActivity. The texts given to newInstance must appear in
 * its title, body and button. A button click must run the callback and remove the fragment
 * together with its back stack entry. The button must stay hidden when no callback is given, and
 * the fragment and its title must survive recreation.
 */
package com.selvoro.baseviews

import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ErrorFragmentTest {

    @Test
    fun showsTheErrorAndItsActionDismissesTheScreenAndRunsTheCallback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var retried = 0
        val fragment = ErrorFragment.newInstance(
            android.R.drawable.ic_dialog_alert, "Sem conexão", "Verifique sua internet.", "Tentar de novo"
        ) {
            retried++
        }
        // Added with a tag and a back stack entry so the removal can be checked both by tag and by
        // a back stack count of 0.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "erro").addToBackStack("erro").commit()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        assertEquals("Sem conexão", view.findViewById<TextView>(R.id.error_view_title).text.toString())
        assertEquals("Verifique sua internet.", view.findViewById<TextView>(R.id.error_view_body).text.toString())
        val button = view.findViewById<Button>(R.id.error_view_button)
        assertTrue(button.isVisible)
        assertEquals("Tentar de novo", button.text.toString())

        // The click must run the callback exactly once and pop the fragment; idling lets the
        // posted transaction finish before the checks.
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retried)
        assertNull(activity.supportFragmentManager.findFragmentByTag("erro"))
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        // Without an action the button stays hidden.
        val plain = ErrorFragment.newInstance(android.R.drawable.ic_dialog_alert, "Erro", "Tente mais tarde.", "Ok")
        // commitNow runs the transaction at once, so the view exists without idling the looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, plain).commitNow()
        assertFalse(plain.requireView().findViewById<Button>(R.id.error_view_button).isVisible)
    }

    @Test
    fun theErrorComesBackWhenThePhoneTurns() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ErrorFragment.newInstance(android.R.drawable.ic_dialog_alert, "Sem conexão", "Verifique sua internet.")
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "erro").commitNow()
        // recreate() destroys and rebuilds the activity as a configuration change does; the
        // fragment must be found again by its tag with the same title.
        screen.recreate()
        val view = screen.get().supportFragmentManager.findFragmentByTag("erro")!!.requireView()
        assertEquals("Sem conexão", view.findViewById<TextView>(R.id.error_view_title).text.toString())
    }
}
