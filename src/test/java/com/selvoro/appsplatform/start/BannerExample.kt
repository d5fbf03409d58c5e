package com.selvoro.appsplatform.start

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selvoro.nativesdk.LGPDBanner
import com.selvoro.nativesdk.data.local.SharedPreferencesManager

/**
 * -Dstart.example=banner: a calling app's part of the consent banner (nativesdk.LGPDBanner): its screen places a
 * banner built with LGPDBanner.Builder at its foot, twice: first with the app's own text and its own privacy-policy
 * action, then with the text the library fetches and the library's own "Prosseguir"; the user touches the link and the
 * button. The screen opened again shows whether the library keeps the consent. -Dstart.consent=DD/MM/YYYY is the
 * consent the phone kept from an earlier use (as the banner saves it): over a year old the terms have expired and the
 * app is told; a date the library can't read counts as no consent.
 */
object BannerExample {
    private const val TEXT = "Este app usa cookies para lembrar suas preferências e medir a audiência."
    private const val LINK = "Saiba mais na [Política de Privacidade do app]"

    fun run(host: StartHost, current: Activity): Activity {
        System.getProperty("start.consent")?.takeIf { it.isNotBlank() }?.let {
            println("banner: the phone kept a consent dated $it")
            SharedPreferencesManager.saveProceedClickDate(host.app, it)
        }
        // the app's own text and privacy action
        var screen = screen(host, "the app's text") { activity ->
            LGPDBanner.Builder(activity).isDataPersonalized(true).text(TEXT).linkText(LINK)
                .setLGPDBannerActions(null) { println("banner: the app opens its privacy page") }
                .setOnTermsExpireAction(expired)
                .build()
        } ?: return current
        if (screen.second.visibility == View.VISIBLE) screen = screen.copy(first = host.act(screen.first, "Política"))
        // the library's text and its own "Prosseguir"
        screen = screen(host, "the library's text") { activity ->
            LGPDBanner.Builder(activity).setOnTermsExpireAction(expired).build()
        } ?: return screen.first
        if (screen.second.visibility == View.VISIBLE) {
            host.act(screen.first, "Prosseguir")
            report(screen.second)
        }
        // the screen opened again
        return screen(host, "opened again") { activity -> LGPDBanner.Builder(activity).build() }?.first ?: screen.first
    }

    private val expired = object : LGPDBanner.OnTermsExpire {
        override fun updateTerms(forceUpdate: Boolean) =
            println("banner: the consent has expired: the app is told to update its terms (forceUpdate=$forceUpdate)")
    }

    /** The app's screen with a banner at its foot, once the banner has loaded. */
    private fun screen(host: StartHost, label: String, build: (FragmentActivity) -> LGPDBanner): Pair<Activity, LGPDBanner>? {
        println("banner: $label")
        val activity = host.open(Intent(host.app, FragmentActivity::class.java)) as? FragmentActivity ?: return null
        val banner = build(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(TextView(activity).apply { text = "A tela do app"; textSize = 22f; setPadding(40, 80, 40, 40) })
            addView(banner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        })
        // the banner's text comes from the object store, or today's kept copy, on a background thread
        for (i in 1..5) {
            host.settle()
            if (banner.visibility == View.VISIBLE) break
        }
        host.show(activity, "banner")
        report(banner)
        return activity to banner
    }

    private fun report(banner: LGPDBanner) = println("banner: " +
        (if (banner.visibility == View.VISIBLE) "shown" else "hidden") + "; consent kept: ${banner.hasConsent()}" +
        (SharedPreferencesManager.getProceedClickDate(banner.context)?.let { " (given $it)" } ?: ""))
}
