/*
 * Shows one video full screen by building a player fragment from the intent extras (URL or id, ad
 * data) and the user's token and ids, then adding it to a container. When the fragment reports a
 * loaded video, the page view goes to several analytics services, and a performance trace times
 * the first draw of the layout. The activity answers the fragment's events for sharing, help,
 * login, plans and errors. A back press or leave hint puts a playing video into picture-in-picture
 * unless flagNoFullScreen is set, and stopping the activity finishes it. initVideoContent must run
 * before any call that reads videoContentFragment, since that is the only place it is set.
 */
package com.selvoro.appsplatform

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.chartbeat.androidsdk.Tracker
import com.selvoro.appsplatform.utils.ThemeSet
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.tracking.GoogleTracking
import com.selvoro.core.tracking.PermutiveTracking
import com.selvoro.feed.model.VideoAdData
import com.selvoro.navigation.Navigator
import com.selvoro.videocontent.VideoContentConfiguration
import com.selvoro.videocontent.VideoContentEvents
import com.selvoro.videocontent.VideoContentFragment
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.dortavik.analytics.trace.FirstDrawListener
import org.koin.android.ext.android.inject

class VideoContentActivity : BaseActivity(), VideoContentEvents {

    /**
     * Replaced with a new instance on each new intent, so onResume, back handling and the leave
     * hint always act on the latest one.
     */
    private lateinit var videoContentFragment: VideoContentFragment
    private var videoAdData: VideoAdData? = null
    private var urlOrVideoId: String? = null
    private var glbIdToken: String? = null
    /**
     * Set true by help and login and false by plans; while true, back finishes the screen instead
     * of entering picture-in-picture.
     */
    private var flagNoFullScreen = false
    private lateinit var navigator: Navigator

    /**
     * Started and stopped only by the first-draw callbacks in callFirstDraw.
     */
    private val traceActivity: Trace = FirebasePerformance.getInstance().newTrace("Gshow-VideoContentActivty")

    private val userInfo: UserInfoManager by inject()

    /**
     * Passed with every navigateTo from this screen, always carrying this one flag set to true.
     */
    private val params = Bundle().apply {
        putBoolean("NAVIGATE_FROM_VIDEOCONTENT_TO_WEBVIEW", true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The running video is stopped before a new fragment is built from the new intent.
        videoContentFragment.stopVideo()
        initVideoContent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView so the inflated views use it.
        ThemeSet.setCodexTheme(theme)
        setContentView(R.layout.activity_video_content)

        val mainView = findViewById<View>(R.id.video_content)
        callFirstDraw(mainView)

        initVideoContent(intent)
        navigator = Navigator(this)
        showMeuGshowTooltip(TooltipScreen.VIDEOCONTENT)

        hideToolbar()
    }

    override fun onResume() {
        super.onResume()
        // The load listener is set again on every resume, always on whichever fragment is current.
        trackAnalytics()
    }

    private fun trackAnalytics() {
        // The screen name falls back to the id when the title is null, e.g. a null title with id
        // "abc" gives "pv | abc".
        videoContentFragment.setOnVideoLoadListener { videoContentDomain ->
            val videoTitle = videoContentDomain.title ?: videoContentDomain.id
            googleScreenViewTracking("pv | $videoTitle")

            Tracker.trackView(baseContext, urlOrVideoId.orEmpty(), videoContentDomain.title + " | video | gshow")

            PermutiveTracking().trackVideoPermutive(
                id = videoContentDomain.id,
                title = videoContentDomain.title,
                tags = videoContentDomain.tags,
                subscribersOnly = videoContentDomain.subscribersOnly,
                exhibitedAt = videoContentDomain.exhibitedAt,
                createdAt = videoContentDomain.createdAt,
                userId = userInfo.userId,
                deviceId = userInfo.adid
            )
        }
    }

    private fun callFirstDraw(mainView: View) {
        // The trace covers only the span between the layout's first draw starting and finishing.
        FirstDrawListener.firstDrawListener(mainView, object : FirstDrawListener.OnFirstDrawCallback {
            override fun onDrawingStart() {
                traceActivity.start()
            }

            override fun onDrawingFinish() {
                traceActivity.stop()
            }
        })
    }

    private fun initVideoContent(intent: Intent?) {
        // The token is read first so the configuration built below carries the current one.
        setGlbIdToken()
        // With no extras the block is skipped, so on a new intent the previous URL and ad data are
        // kept.
        intent?.extras?.apply {
            urlOrVideoId = getString("EXTRA_URL")
            videoAdData = getParcelable("EXTRA_VIDEO_AD_DATA")
        }
        // The application context is passed, so the fragment holds no reference to this activity
        // as its context.
        videoContentFragment = VideoContentFragment.newInstance(
            context = this.applicationContext,
            listener = this,
            configuration = VideoContentConfiguration(
                tenant = Tenant.GSHOW,
                videoIdOrUrl = urlOrVideoId,
                glbIdToken = glbIdToken,
                commercial = VideoContentConfiguration.Commercial(
                    adCmsId = videoAdData?.adCmsId,
                    adAccountId = videoAdData?.adAccountId,
                    adUnit = videoAdData?.adUnit,
                    globoId = userInfo.userId
                ),
                metrics = setupVideoContentMetrics()
            )
        )
        // The fragment is added on top of any earlier one in the same container.
        setupView(videoContentFragment)
    }

    private fun setupVideoContentMetrics(): VideoContentConfiguration.Metrics {
        val appID = userInfo.applicationId
        val ga4ApiSecret = "YOUR_GA4_API_SECRET"
        val ga4FirebaseAppId = "YOUR_GA4_FIREBASE_APP_ID"
        val userId = userInfo.userId
        val customGA4 = getGa4UserProperties()

        // The page's metrics take the GA4 endpoint keys and user properties only (no Amplitude
        // map).
        return VideoContentConfiguration.Metrics(
            appInstanceId = appID,
            apiSecret = ga4ApiSecret,
            firebaseAppId = ga4FirebaseAppId,
            userId = userId,
            ga4UserProperties = customGA4,
        )
    }

    /**
     * The two provider keys carry the login status string and the two code keys carry the user id,
     * or an empty string when there is none; each value sits in a one-entry map under "value".
     */
    private fun getGa4UserProperties() : HashMap<String, Map<String, String>> {
        return hashMapOf(
            "user_code_provider_hit" to mapOf("value" to userInfo.isLoggedString()),
            "user_code" to mapOf("value" to (userInfo.userId.orEmpty())),
            "user_code_hit" to mapOf("value" to (userInfo.userId.orEmpty())),
            "user_code_provider" to mapOf("value" to userInfo.isLoggedString())
        )
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        Tracker.userInteracted()
    }

    override fun onStop() {
        super.onStop()
        // The screen never stays in the back stack once it is no longer visible.
        finish()
    }

    private fun setGlbIdToken() {
        glbIdToken = userInfo.userData?.glbId
    }

    override fun onUserLeaveHint() {
        // Leaving the app by the home action always asks the player for picture-in-picture.
        videoContentFragment.enterPictureInPictureMode()
    }

    private fun setupView(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.video_content_container, fragment)
            commit()
        }
    }

    override fun onBackButtonPressed() {
        handleBackPressed()
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onBackPressed() {
        handleBackPressed()
        // Only a back that closes the screen goes on to the base handler, so the floating player stays.
        if (isFinishing) super.onBackPressed()
    }

    /**
     * For example, playing with the flag false enters picture-in-picture and keeps the activity
     * alive, while a paused video or a set flag closes it.
     */
    private fun handleBackPressed() {
        val isPlaying = videoContentFragment.isPlaying()
        if(isPlaying && !flagNoFullScreen) {
            videoContentFragment.enterPictureInPictureMode()
        } else {
            finish()
        }
    }

    override fun onShareButtonPressed(url: String?) {
        ShareCompat.IntentBuilder(this)
            .setType("text/plain")
            .setText(url)
            .startChooser()
    }

    override fun openHelp() {
        flagNoFullScreen = true
        // The flag is set before leaving, so a later back closes the screen instead of floating
        // the player.
        navigator.navigateTo("https://help.example/s/", params)
    }

    override fun openLogin() {
        // After login succeeds, authorization runs; if the user then has a token, the current
        // intent is launched again through the fragment, and either failure path shows the error
        // dialog.
        val loginCallBack = {
            val authorizeCallBack = {
                val validToken = userInfo.userData?.glbId != null
                if (validToken) {
                    videoContentFragment.startActivity(intent)
                }
            }

            val errorCallBack = {
                showDialog()
            }

            AuthManager().authorize(this, authorizeCallBack, errorCallBack, errorCallBack)
        }

        flagNoFullScreen = true
        // The flag is set before login starts, so a back press during or after the flow closes the
        // screen.
        AuthManager().login(context = this, callBackSuccess = loginCallBack)
    }

    override fun openPlans() {
        flagNoFullScreen = false
        navigator.navigateTo("https://plans.example/", params)
    }

    private fun showDialog(message : String = "") {
        // Nothing is shown once the activity is finishing, and the dialog is built on the UI
        // thread.
        if (!isFinishing) {
            runOnUiThread {
                val positiveName = getString(R.string.player_dialog_positive_button)
                val tittle = getString(R.string.player_dialog_authentication_error_title)

                val builder = AlertDialog.Builder(this)

                builder.setTitle(tittle)
                builder.setMessage(message)
                // The dialog cannot be dismissed by back or an outside tap, so the positive
                // button, which finishes the screen, is the only way out.
                builder.setCancelable(false)
                builder.setPositiveButton(positiveName) { _, _ ->
                    run {
                        finish()
                    }
                }

                val dialog = builder.create()

                dialog.show()
                // The button's color is set after show because AlertDialog returns its buttons
                // only once it has been shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(this, android.R.color.black)
                )
            }
        }
    }

    override fun onGenericError(errorCode: String?, message: String?) {
        // The same fixed message is always shown regardless of errorCode or message, and the
        // screen then closes.
        Toast.makeText(this, getString(R.string.videocontent_generic_error_message), Toast.LENGTH_LONG).show()
        finish()
    }

    private fun googleScreenViewTracking(screenName : String) {
        // GoogleTracking is resolved on each call, and every call reports both a screen view and a
        // track view.
        val googleTracking: GoogleTracking by inject()
        googleTracking.onScreenView(screenName = screenName, screenType = "home")
        googleTracking.onTrackView(screenName)
    }

    /**
     * Links of the same tenant open as the Navigator opens them (the main screen, or this screen
     * for videos).
     */
    override fun onNavigateToSameTenant(uri: String, params: Bundle): (String?, Boolean) -> Unit =
        { _, _ -> navigation.navigateTo(uri, params) }
}
