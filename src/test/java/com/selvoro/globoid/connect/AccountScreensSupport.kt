package com.selvoro.globoid.connect

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.AccountTestSupport.app
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the tests of the SDK's screens do around them: the app's activity, the system's start of the screen, the user's eyes. */
object AccountScreensSupport {
    /** The app's screen that opens the SDK's. */
    fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Starts, as Android would, the activity the SDK just asked for. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> startedActivity(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        check(intent?.component?.className == type.name) { "started: $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The shown texts of the rows a list displays. */
    fun rows(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    fun shown(activity: Activity, id: Int): Boolean = activity.findViewById<View>(id)?.isShown == true

    /** All texts shown under [root]. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
