/*
 * Receives the app picked in a share chooser. It unregisters itself, maps the chosen package to a
 * short label and hands that label to the callback.
 */
package share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable

class ChosenAppReceiver(private val onSelectedApp: (result: String) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Unregistering first means this instance handles at most one broadcast.
        context.unregisterReceiver(this)
        val selectedApp = getSelectedApp(intent)
        onSelectedApp.invoke(selectedApp)
    }

    /**
     * A missing or non-ComponentName extra gives a null package, which falls to "outros" like any
     * unlisted package.
     */
    private fun getSelectedApp(intent: Intent): String =
        when (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_CHOSEN_COMPONENT).let {
            (it as? ComponentName)?.packageName
        }) {
            "com.whatsapp" -> "whatsapp"
            "com.facebook.katana" -> "facebook"
            "com.twitter.android" -> "twitter"
            else -> "outros"
        }
}
