/*
 * Base fragment for the video pages of the player. It inflates the data-binding layout named by
 * the subclass's getLayoutId and holds the shared state: the video and index given through
 * setVideo, plus player, progress bar and detail overlay views that stay null until assigned.
 * Lifecycle callbacks pause and resume the player by the video's encoded id. The button handlers
 * cover back, call-to-action, share and the blurred detail overlay. Each of these handlers reports
 * through FwSDK or the embed instance, and coroutines launched in this scope run on the main
 * thread until the view is destroyed.
 */
package com.velsalin.fireworklibrary.views

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.utils.BlurBuilder

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.json.JSONObject

abstract class BaseVideoViewFragment<B : ViewDataBinding> : Fragment(), CoroutineScope, DetailInfoInterface {

    /*
        Elements being shared across VideoViewFragments
     */
    var viewDataBinding: B? = null
    var rootView: View? = null
    var embedInstance: EmbedInstance? = null

    var enableShare: ObservableBoolean = ObservableBoolean(true)
    var mVideo: Video? = null
    var playerView: VideoView? = null
    var progressBar: ProgressBar? = null

    var index: Int = 0
    var autoPlayOnComplete: Boolean = false
    var enablePlayerFullScreen: Boolean = false
    var detailInfoLayout: ViewGroup? = null

    /**
     * Lazy, so testData runs once, on first read, and the result is reused afterwards.
     */
    val testId: Int by lazy {
        testData()
    }

    /**
     * Read only by the banner ad branch of prepareVisitorEvents, so testAdData runs on the first
     * such event.
     */
    val ad_id: Long by lazy {
        testAdData()
    }

    /*
        Protect Coroutine Scope
     */
    private val parentJob: CompletableJob = Job()
    /**
     * Every read pairs the Main dispatcher with the same parentJob, so all coroutines started here
     * share one parent and are cancelled together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attaching to the parent is needed because the fragment framework adds
        // the returned view to the container itself.
        viewDataBinding = DataBindingUtil.inflate(
            inflater,
            getLayoutId(),
            container,
            false
        )

        // Kept so that detailInfo can look up player_view inside this fragment's layout.
        rootView = viewDataBinding!!.root
        return rootView
    }

    abstract fun getLayoutId(): Int

    override fun onStart() {
        super.onStart()
        // Does nothing until setVideo has supplied mVideo and a playerView has been assigned.
        mVideo?.let { playerView?.resume(it.encoded_id ) }
    }

    override fun onStop() {
        super.onStop()
        mVideo?.let { playerView?.pause(it.encoded_id ) }
    }

    /*
        Common Button Handlers
     */

    fun onBackPressed(v: View) {
        // Set before the back key events are sent, so the embed instance already holds the "close"
        // type when the activity handles back.
        embedInstance?.setBackType("close")

        mVideo?.let { playerView?.pause( it.encoded_id )}
        // A down event followed by an up event makes a full back key press on the activity.
        requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Only stores the values; the player is not touched until onStart or a handler uses mVideo.
     */
    fun setVideo(video: Video, index:Int, embedInstance: EmbedInstance?) {
        this.index = index
        this.mVideo = video
        this.embedInstance = embedInstance
    }

    fun setDuration(duration:Int) {
        progressBar?.max = duration
    }

    fun setProgress(progress:Int) {
        progressBar?.progress = progress
    }

    fun onClickHandler(v: View) {
        // Views without a tag are ignored; a tag that is not a String makes the cast below throw.
        val tag = v.tag ?: return

        mVideo?.let {
            var wasClicked = FwSDK.ctaClickHandler?.ctaClicked(tag as String, it.action_url)
            // The embed instance handles the click when no ctaClickHandler is registered (null) or
            // when it returns false. The CTA click is reported to the player in every case.
            if ((wasClicked == null) || (wasClicked == false)) {
                embedInstance?.handleCta(v, it)
            }
            playerView?.reportCtaClicked()
        }

    }

    override fun performShare(v: View, video: Video) {
        share(v, video)
        // Closes the overlay opened by detailInfo and resumes the video it paused.
        detailInfoLayout?.visibility = View.GONE
        mVideo?.let { playerView?.resume( it.encoded_id ) }
    }

    override fun performDismiss() {
        progressBar?.visibility = View.VISIBLE
        detailInfoLayout?.visibility = View.GONE
        (detailInfoLayout?.findViewById(R.id.blurredImage) as ImageView?)?.setImageBitmap(null)
        mVideo?.let { playerView?.resume( it.encoded_id ) }
    }

    fun share(
        v: View,
        video: Video
    ) {

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch this video by Firework")
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            video.playerUrl ?: video.web_share_url
        )
        startActivity(Intent.createChooser(sharingIntent, "Share video link!"))
        // The share is reported three ways: as a visitor event, to the player, and to the embed
        // instance.
        prepareVisitorEvents("engagement:click_share_video")
        playerView?.reportSharedClicked()
        embedInstance?.reportShared(video.encoded_id)
    }

    /*
        Show/Hide Share Popup
    */
    fun detailInfo(v:View) {
        // Hides progress, sizes the overlay to the player's height and pauses the video before the
        // overlay is built.
        progressBar?.visibility = View.GONE

        playerView?.let { player ->
            detailInfoLayout?.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, player.height
            )
            mVideo?.let { player.pause( it.encoded_id ) }
        }

        (activity)?.let {
            val v1 = it.window.decorView.rootView
            var blur: Bitmap? = null
            v1.isDrawingCacheEnabled = true
            // Copies the window's drawing cache before the cache is disabled on the next line, so
            // the screenshot outlives it.
            val b: Bitmap = Bitmap.createBitmap(v1.drawingCache)
            v1.isDrawingCacheEnabled = false
            blur = BlurBuilder.blur(it.applicationContext, b)
            // For any video_type other than "frameless", a blur of the player's own bitmap
            // replaces the screenshot blur whenever that bitmap exists.
            if (mVideo?.video_type != "frameless") {
                (rootView?.findViewById(R.id.player_view) as VideoView?)?.bitmap?.let { bitmap ->
                    blur = BlurBuilder.blur(
                        it.applicationContext,
                        bitmap
                    )
                }
            }
            blur?.let {

                val blurredImage = detailInfoLayout?.findViewById(R.id.blurredImage) as ImageView?
                detailInfoLayout?.setBackground(ColorDrawable(Color.BLACK))
                blurredImage?.let { view ->
                    view.setImageBitmap(it)
                    view.setAlpha(0.75F)
                }
            }

            // to prevent clicking on back video view
            detailInfoLayout?.setOnClickListener{
            }
        }

        // Looked up in the fragment's current view; the logo row is shown only when
        // VideoPlayerProperties.branding is true.
        var layout = view?.findViewById(R.id.logoLayout) as LinearLayout?
        layout?.visibility = if (VideoPlayerProperties.branding) View.VISIBLE else View.GONE

        // Made visible last, after its size, backdrop and logo are set.
        detailInfoLayout?.visibility = View.VISIBLE
    }

    /**
     * Every event carries app_context_type and context. Three groups of names add extra fields,
     * and a missing video gives an empty _video_id. For example, "engagement:click_share_video"
     * sends app_context_type, context, oauth_app_uid, _video_id and variant. Any other name is
     * reported with only the two base fields.
     */
    fun prepareVisitorEvents( eventName: String ) {
        val json = JSONObject()
        json.put("app_context_type", "embed_player")
        // org.json's put with a null value removes the key, so context is left out when there is
        // no embed instance.
        json.put("context", embedInstance?.getContextByFeedType( embedInstance?.feedType ))

        when(eventName) {
            "ad:admob_banner_displayed", "ad:admob_banner_clicked", "ad:admob_banner_closed" -> {
                json.put("banner_ad_id", ad_id.toString())
                json.put( "_video_id", mVideo?.encoded_id ?: "" )
                json.put( "loop", 0)
                FwSDK.reportVisitorEvent( eventName, embedInstance, json)
            }
            "engagement:click_share_video" -> {
                json.put("oauth_app_uid", FwSDK.clientId)
                json.put("_video_id", mVideo?.encoded_id ?: "")
                json.put( "variant", mVideo?.variant ?: "" )
                FwSDK.reportVisitorEvent( eventName, embedInstance, json)
            }
            "engagement:create_cta_impression" -> {
                json.put( "_video_id", mVideo?.encoded_id ?: "" )
                json.put( "variant", mVideo?.variant ?: "" )
                // Left out of the JSON when playUid is null, for the same reason.
                json.put( "play_uid", embedInstance?.playUid )
                FwSDK.reportVisitorEvent( eventName, embedInstance, json)
            }
            else -> FwSDK.reportVisitorEvent( eventName, embedInstance, json)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // parentJob is never replaced, so after this the scope stays cancelled for the rest of the
        // fragment's life.
        parentJob.takeUnless { it.isCancelled }?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
