/*
 * Hosts a ViewPager2 of short videos in which one shared player fragment is moved onto whichever
 * page is current. The chained setters only record flags, callbacks and ad settings, so they must
 * run before build(). build() creates the player, the buttons, the progress bar and the adapter,
 * then submits the rail with ads mixed in and jumps to the chosen video. Page-selection and
 * scroll-state callbacks then decide when to pause the player, when to resume it and when to move
 * the fragment. The AdManager and AdvertiseLoader singletons are shared with the rest of the app,
 * and destroyPlayer() tears the player and the ad listener down.
 */
package com.selvoro.shortvideos.ui.consumption

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoro.shortvideos.ui.R
import com.selvoro.shortvideos.ui.advertise.loader.AdvertiseLoader
import com.selvoro.shortvideos.ui.advertise.manager.AdManager
import com.selvoro.shortvideos.ui.advertise.manager.removeAds
import com.selvoro.shortvideos.ui.advertise.manager.setAds
import com.selvoro.shortvideos.ui.analytics.Content
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.consumption.adapter.AnimationObservables
import com.selvoro.shortvideos.ui.consumption.adapter.MediaControlObservables
import com.selvoro.shortvideos.ui.consumption.adapter.PlayerListAdapter
import com.selvoro.shortvideos.ui.consumption.adapter.viewholder.VideoPageViewHolder
import com.selvoro.shortvideos.ui.consumption.analytics.EventFactory
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics
import com.selvoro.shortvideos.ui.consumption.buttons.PlayerObserver
import com.selvoro.shortvideos.ui.consumption.buttons.calltoaction.CallToActionButton
import com.selvoro.shortvideos.ui.consumption.buttons.close.CloseButton
import com.selvoro.shortvideos.ui.consumption.buttons.like.LikeButton
import com.selvoro.shortvideos.ui.consumption.buttons.playpause.PlayPauseButton
import com.selvoro.shortvideos.ui.consumption.buttons.share.ShareButton
import com.selvoro.shortvideos.ui.consumption.buttons.volume.VolumeButton
import com.selvoro.shortvideos.ui.consumption.buttons.volume.VolumeStatus
import com.selvoro.shortvideos.ui.consumption.components.progressbar.PlayerActions
import com.selvoro.shortvideos.ui.consumption.components.progressbar.ProgressBar
import com.selvoro.shortvideos.ui.consumption.player.ShortzPlayer
import com.selvoro.shortvideos.ui.consumption.player.ShortzPlayerImpl
import com.selvoro.shortvideos.ui.databinding.ShortzPagerLayoutBinding
import com.selvoro.shortvideos.ui.rail.RailVO
import com.selvoro.shortvideos.ui.setStateScrollActions
import com.selvoro.shortvideos.ui.visibility
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ShortzPagerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    //region properties
    private val adManager = AdManager.getInstance()
    /**
     * Passing true attaches the inflated views to this layout at construction, so pager, tutorial
     * and errorLayout exist before any setter runs.
     */
    private val bind = ShortzPagerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set only by submitList(); calling build() first throws UninitializedPropertyAccessException.
     */
    private lateinit var rail: RailVO
    /**
     * Holds the id of the start video, taken from the rail before ads are mixed in;
     * getPositionByID() turns it back into an index.
     */
    private var mediaID: Int? = null
    private lateinit var fragmentManager: FragmentManager
    private var scrollOrientation = ViewPager2.ORIENTATION_HORIZONTAL
    private var initialPagerPosition: Int = 0
    private var actualPagerPosition: Int = 0
    /**
     * Starts at -1 so that the first settle or idle after attaching never matches a real position.
     */
    private var lastPagerPosition: Int = -1
    private var hasPlayerLoopFlag: Boolean = false
    private var playerGAMetrics: PlayerGAMetrics? = null
    private var showTutorialStatus: Boolean = true
    private var showPlayPauseButtonFlag: Boolean = true
    private var showMuteButtonFlag: Boolean = true
    private var showCloseButtonFlag: Boolean = true
    private var showProgressBarFlag: Boolean = true
    private var showCtaFlag: Boolean = true
    private var statusVolumeButton: VolumeStatus = VolumeStatus.ON
    private var showShareButtonFlag: Boolean = false
    private var showLikeButtonFlag: Boolean = false
    private var eventCallback: ((UIEvent) -> Unit)? = null

    private var volumeButton: VolumeButton? = null
    private var shareButton: ShareButton? = null
    private var playPauseButton: PlayPauseButton? = null
    private var closeButton: CloseButton? = null
    private var ctaButton: CallToActionButton? = null
    private var likeButton: LikeButton? = null
    private var progressBar: ProgressBar? = null

    private var closeButtonAction: (() -> Unit)? = null
    private var shareAction: ((links: String) -> Unit)? = null
    private var ctaButtonAction: ((ctaLink: Uri) -> Unit)? = null
    private var likeAction: ((media: String, isFavorite: Boolean) -> Unit)? = null
    private var playerListAdapter: PlayerListAdapter? = null
    /**
     * Assigned only when getViewHolder() finds a holder, so any event built before that throws.
     */
    private lateinit var content: Content

    /**
     * Created in build(); destroyPlayer() or any button callback before build() throws.
     */
    private lateinit var player: ShortzPlayer
    /**
     * Stays null until the first page's view holder is found, and that null state is what makes
     * the first selection attach the player.
     */
    private var holder: VideoPageViewHolder? = null
    private val sharedPref: SharedPreferences =
            context.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE)
    //endregion

    init {
        // Reads scroll_orientation from XML; the current horizontal value serves as the default
        // when the attribute is absent.
        context.obtainStyledAttributes(attrs, R.styleable.ShortzPagerLayout).run {
            try {
                scrollOrientation =
                        getInteger(R.styleable.ShortzPagerLayout_scroll_orientation, scrollOrientation)
            } finally {
                // Recycling in finally releases the TypedArray even if reading the attribute
                // throws.
                recycle()
            }
        }
        // Registered at construction so ad load failures are handled from the start;
        // destroyPlayer() replaces this listener with an empty one.
        setAdLoadFailureListener()
    }

    //region public methods
    fun setFragmentManager(fragmentManager: FragmentManager) =
            apply { this.fragmentManager = fragmentManager }

    /**
     * Read only inside build() and the tutorial drawable choice, so changes after build() have no
     * effect on the pager.
     */
    fun setScrollOrientation(orientation: Int) =
            apply { scrollOrientation = orientation }

    fun setAdUnit(adUnit: String) =
            apply { adManager.setAdUnit(adUnit) }

    fun setAdAccount(adAccount: String) =
        apply { adManager.setAdAccount(adAccount) }

    fun setAdRecurrence(recurrence: Int) =
            apply { adManager.setAdRecurrence(recurrence) }

    fun setTemplatesIds(ids: List<String>) =
        AdvertiseLoader.getInstance().setTemplateIds(ids)

    /**
     * The video ids go to AdManager so it can track which of them have been watched; the rail must
     * be set before build().
     */
    fun submitList(rail: RailVO) =
            apply {
                adManager.setShotVideoIdsList(rail.shortVideos.map { it.id })
                this.rail = rail
            }

    /**
     * A null position becomes 0; an index outside rail.shortVideos throws in setMediaID() during
     * build().
     */
    fun startPositionClicked(position: Int?) =
            apply { initialPagerPosition = position ?: 0 }

    /**
     * The action is stored twice: here for the close button and in the loader for ad pages.
     */
    fun closeButtonAction(action: () -> Unit) =
            apply {
                closeButtonAction = action
                AdvertiseLoader.getInstance().setCloseButton(action)
            }

    fun showTutorial(show: Boolean) =
            apply { showTutorialStatus = show }

    /**
     * Unlike most setters this returns Unit; shareAction is read at click time, so it can be set
     * before or after build().
     */
    fun shareButtonAction(action: (links: String) -> Unit) {
        shareAction = action
    }

    fun ctaButtonAction(action: (ctaLink: Uri) -> Unit) {
        ctaButtonAction = action
    }

    /**
     * likeAction is passed by value into LikeButton inside build(), so setting it after build()
     * does not reach the button.
     */
    fun likeButtonAction(action: (media: String, isFavorite: Boolean) -> Unit) {
        likeAction = action
    }

    fun showMuteButton(show: Boolean) =
            apply { showMuteButtonFlag = show }

    fun showShareButton(show: Boolean) =
            apply { showShareButtonFlag = show }

    fun showPlayPauseButton(show: Boolean) =
            apply { showPlayPauseButtonFlag = show }

    fun showLikeButton(show: Boolean) =
            apply { showLikeButtonFlag = show }

    fun showCloseButton(show: Boolean) =
        apply { showCloseButtonFlag = show }

    /**
     * Read at each event, so the callback can be set or replaced at any time.
     */
    fun onEventPerform(action: (UIEvent) -> Unit) {
        eventCallback = action
    }

    fun showProgressBar(show: Boolean) =
            apply { showProgressBarFlag = show }

    fun showCtaButton(show: Boolean) =
            apply { showCtaFlag = show }

    fun startVolumeVideo(started: Boolean) =
            apply {
                // Maps the boolean to the initial VolumeStatus handed to VolumeButton in build().
                statusVolumeButton = if (started) VolumeStatus.ON else VolumeStatus.OFF
            }

    fun setPlayerGAMetrics(metrics: PlayerGAMetrics?) =
            apply { playerGAMetrics = metrics }

    private fun hasPlayerLoop(hasLoop: Boolean) =
            apply { hasPlayerLoopFlag = hasLoop }

    /**
     * Unregisters the volume plugin and clears the ad listener before destroying the player.
     */
    fun destroyPlayer() {
        volumeButton?.unregisterPlugin()
        AdvertiseLoader.getInstance().setAdListener(object : AdListener() {})
        player.destroy()
    }

    /**
     * The order is required: the buttons and the progress bar cast the player, the adapter
     * captures the buttons, and the list needs the adapter.
     */
    fun build() {
        player = ShortzPlayerImpl(hasPlayerLoopFlag, playerGAMetrics)
        player.initialize(context.applicationContext)
        setMediaID()
        setButtons()
        setAnimations()
        setAdapter()
        with(bind) {
            showTutorialLayout()
            pager.run {
                orientation = scrollOrientation
                // setAds() returns the rail's videos with ad entries inserted, and the adapter
                // shows that list.
                playerListAdapter?.submitList(rail.shortVideos.setAds())
                adapter = playerListAdapter
                swipeInitialization()
                // Jumps without animation to the start video; swipeInitialization() runs first so
                // that this selection reaches onPageSelected.
                setCurrentItem(getPositionByID(), false)
            }
        }
    }
    //endregion

    //region private methods
    private fun setMediaID() {
        // Example: ids [10, 20, 30] and start position 1 give mediaID 20.
        mediaID = rail.shortVideos[initialPagerPosition].id
    }

    /**
     * Maps mediaID back to an index in rail.shortVideos; when no video matches, find gives null
     * and indexOf gives -1.
     */
    private fun getPositionByID() =
            rail.shortVideos.indexOf(rail.shortVideos.find { it.id == mediaID })

    private fun ShortzPagerLayoutBinding.swipeInitialization() {

        // Only the first successful selection attaches the player. Later selections just track the
        // holder, and the attach happens when the pager comes to rest on a page that differs from
        // lastPagerPosition (a swipe settles first and selects the page as it comes to rest).
        pager.setStateScrollActions(
                onPageSelected = {
                    actualPagerPosition = it

                    holder = if (holder != null) {
                        // Besides finding the holder, getViewHolder() updates content and reports
                        // the video to AdManager on every selection.
                        getViewHolder(it)
                    } else {
                        // Runs only while holder is null; if the holder is not laid out yet,
                        // holder stays null and the next selection tries again.
                        getViewHolder(it)?.also { v -> addPlayerInCurrentView(v, it) }
                    }
                },
                stateDragging = {
                    player.pause()
                },
                stateIdle = {
                    holder?.onPositionChangeFlow(
                            onChange = {
                                onSwipeEvent()
                                addPlayerInCurrentView(it, actualPagerPosition)
                            },
                            onKeep = {
                                player.play()
                            }
                    )
                },
                stateSettling = {
                    holder?.onPositionChangeFlow(
                            onChange = {
                                it.hidePlayer()
                            },
                            onKeep = {
                                it.showPlayer()
                            }
                    )
                }
        )

        // Auto-advances when a video ends. With 5 items at position 3 it moves to 4; at 4 the
        // check 4 < 4 fails and it stays. With no adapter the limit is -1, so it never moves.
        player.onComplete {
            if (actualPagerPosition < (pager.adapter?.itemCount ?: 0) - 1) {
                actualPagerPosition++
                pager.setCurrentItem(actualPagerPosition, true)
            }
        }
    }

    /**
     * Chooses between switching media and keeping the current one by comparing the current page
     * with the last page that got the player.
     */
    private fun VideoPageViewHolder.onPositionChangeFlow(
            onChange: (holder: VideoPageViewHolder) -> Unit,
            onKeep: (holder: VideoPageViewHolder) -> Unit
    ) {
        if (actualPagerPosition != lastPagerPosition) onChange(this) else onKeep(this)
    }

    /**
     * pager[0] is the RecyclerView inside ViewPager2. The result is null when that position has no
     * bound holder or its holder is not a VideoPageViewHolder, and the side effects run only on a
     * hit.
     */
    private fun getViewHolder(position: Int) =
            ((bind.pager[0] as RecyclerView).findViewHolderForAdapterPosition(position)
                    as? VideoPageViewHolder)
                    ?.also { viewHolder ->
                        adManagerAddWatchedVideo(viewHolder)
                        // Takes actualPagerPosition, so callers must update it before calling;
                        // onPageSelected does this first.
                        content = Content(viewHolder.mediaId, viewHolder.title, actualPagerPosition)
                    }

    private fun adManagerAddWatchedVideo(viewHolder: VideoPageViewHolder) {
        adManager.apply {
            // mediaId is a String here; a non-numeric id throws NumberFormatException.
            val mediaId = viewHolder.mediaId.toInt()
            addActualPosition(actualPagerPosition)
            addWatchedVideoId(mediaId) {
                // When AdManager invokes this callback, the list is resubmitted with ads
                // recomputed by setAds().
                playerListAdapter?.submitList(rail.shortVideos.setAds())
            }
        }
    }

    /**
     * commitNow runs the transaction at once, so the fragment is in the container before the call
     * returns; allowing state loss lets it run after onSaveInstanceState.
     */
    private fun attachPlayer(layout: Int) {
        player.getFragment().let {
            fragmentManager.beginTransaction()
                    .replace(layout, it)
                    .commitNowAllowingStateLoss()
        }
    }

    /**
     * Detaches the shared fragment from the old page's container so it can be placed in the new
     * page.
     */
    private fun removePlayer() {
        player.getFragment().let {
            fragmentManager.beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
        }
    }

    private fun showErrorLayout() {
        bind.errorLayout.root.isVisible = true
        // Retry asks the player to refresh and hides the error view at once, without waiting for
        // the result.
        bind.errorLayout.refreshButton.setOnClickListener {
            player.refresh()
            bind.errorLayout.root.isGone = true
        }
    }

    /**
     * The drawables are set every time; the tutorial appears at most once, because the viewed flag
     * is stored on first build even when showTutorialStatus is false.
     */
    private fun showTutorialLayout() {
        bind.tutorial.apply {
            nextView.setBackgroundResource(getNextDrawableTutorial())
            previousView.setBackgroundResource(getPreviousDrawableTutorial())

            if (!isTutorialViewed()) {
                root.visibility(showTutorialStatus)
                root.setOnClickListener { it.visibility = View.GONE }
                setTutorialViewed()
            }
        }
    }

    /**
     * apply() writes asynchronously; the in-memory value changes at once, so isTutorialViewed()
     * sees it right away.
     */
    private fun setTutorialViewed() = sharedPref.edit().run {
        putBoolean(SHARED_KEY, true)
        apply()
    }

    /**
     * SHARED_KEY serves as both the preferences file name and the boolean key.
     */
    private fun isTutorialViewed(): Boolean =
            sharedPref.getBoolean(
                    SHARED_KEY,
                    false
            )

    /**
     * Vertical paging uses vertical arrows; any other orientation value falls back to the
     * horizontal ones.
     */
    private fun getNextDrawableTutorial() =
            if (scrollOrientation == ViewPager2.ORIENTATION_VERTICAL)
                R.drawable.ic_next_vertical
            else
                R.drawable.ic_next_horizontal

    private fun getPreviousDrawableTutorial() =
            if (scrollOrientation == ViewPager2.ORIENTATION_VERTICAL) {
                R.drawable.ic_previous_vertical
            } else {
                R.drawable.ic_previous_horizontal
            }

    /**
     * Removes the fragment from the previous page before loading new media. lastPagerPosition is
     * updated at once, not when onSuccess fires, because onPositionChangeFlow compares
     * against it on the next settle or idle.
     */
    fun addPlayerInCurrentView(
            viewHolder: VideoPageViewHolder,
            position: Int
    ) {
        removePlayer()
        viewHolder.showPlayer()
        // The fragment goes into the holder's layoutId container only after the media loads; on
        // failure the error layout appears instead.
        player.changeMedia(viewHolder.mediaId,
                onSuccess = {
                    attachPlayer(viewHolder.layoutId)
                },
                onError = {
                    showErrorLayout()
                }
        )
        lastPagerPosition = position
    }

    /**
     * Each button reads its show flag at this moment, so flags changed after build() are ignored.
     */
    private fun setButtons() {
        makeLikeButton()
        makeCloseButton()
        makeCTAButton()
        makePlayPauseButton()
        makeVolumeButton()
        makeShareButton()
    }

    private fun setAnimations() {
        // Casts the player to PlayerActions, so ShortzPlayerImpl must implement that interface or
        // build() throws ClassCastException.
        progressBar = ProgressBar(showProgressBarFlag, player as PlayerActions)
    }

    private fun setAdapter() {
        val mediaControlOBJ = MediaControlObservables(
                volumeButton,
                shareButton,
                playPauseButton,
                likeButton,
                ctaButton,
                closeButton
        )
        val animationControlOBJ = AnimationObservables(progressBar)

        // The adapter receives the buttons and the progress bar bundled as observables, so they
        // must exist before this call.
        playerListAdapter = PlayerListAdapter(mediaControlOBJ, animationControlOBJ)
    }

    private fun setAdLoadFailureListener() {
        val adLoader = AdvertiseLoader.getInstance()
        adLoader.setAdListener(object : AdListener() {

            // Marks the ad as failed, moves one page past the current one (++ raises the field
            // before it is passed), and strips the ads from the rail's list.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                with(bind) {
                    adManager.setFailureAd()
                    pager.setCurrentItem(++actualPagerPosition, true)
                    rail.shortVideos.removeAds()
                }
            }
        })
    }

    /**
     * Called before addPlayerInCurrentView() updates lastPagerPosition, so that field still holds
     * the page that was left. Example: 3 to 2 gives PREVIOUS and 3 to 4 gives NEXT.
     */
    internal fun onSwipeEvent() {
        eventCallback?.run {
            val swipeDirection = if (lastPagerPosition > actualPagerPosition) {
                EventFactory.SwipeDirections.PREVIOUS
            } else {
                EventFactory.SwipeDirections.NEXT
            }
            this(EventFactory.makeSwipeEvent(content, swipeDirection))
        }
    }

    private fun makeVolumeButton() {
        // The lambda reads volumeButton itself, which works because it runs only after this
        // assignment; a null status reports UNMUTE.
        volumeButton = VolumeButton(showMuteButtonFlag, statusVolumeButton) {
            eventCallback?.run {
                this(EventFactory.makeVolumeButtonEvent(content,
                        when (volumeButton?.initialVolumeStatus) {
                            VolumeStatus.ON -> {
                                EventFactory.VolumeButtonStatus.UNMUTE
                            }
                            VolumeStatus.OFF -> {
                                EventFactory.VolumeButtonStatus.MUTE
                            }
                            else -> {
                                EventFactory.VolumeButtonStatus.UNMUTE
                            }
                        }))
            }
        }

    }

    private fun makeShareButton() {
        // The share event is sent only when a shareAction is set, after that action runs.
        shareButton = ShareButton(showShareButtonFlag, player as PlayerObserver) {
            shareAction?.run {
                this(it)
                eventCallback?.run {
                    this(EventFactory.makeShareButtonEvent(content, "link"))
                }
            }
        }
    }

    private fun makeCloseButton() {
        closeButton = CloseButton(showCloseButtonFlag, player as PlayerObserver) {
            closeButtonAction?.run {

                // Resubmits the list without ads and sends the close event before the host's close
                // action runs last.
                playerListAdapter?.submitList(rail.shortVideos.removeAds())
                eventCallback?.run {
                    this(EventFactory.makeCloseButtonEvent(content))
                }
                this()
            }
        }
    }

    private fun makeCTAButton() {
        ctaButton = CallToActionButton(showCtaFlag, player as PlayerObserver) {
            ctaButtonAction?.run {

                // Same order as close: the ads are stripped and the event is sent, then the host
                // gets the CTA Uri.
                playerListAdapter?.submitList(rail.shortVideos.removeAds())
                eventCallback?.run {
                    this(EventFactory.makeCTAButtonEvent(content))
                }
                this(it)
            }
        }
    }

    private fun makePlayPauseButton() {
        playPauseButton = PlayPauseButton(showPlayPauseButtonFlag, player as PlayerObserver)
    }

    /**
     * likeAction is captured at this point; a null action is passed through as is.
     */
    private fun makeLikeButton() {
        likeButton = LikeButton(showLikeButtonFlag, likeAction)
    }
    //endregion

    private companion object {
        /**
         * Serves as both the preferences file name and the key for the tutorial flag.
         */
        const val SHARED_KEY = "shortz"
    }
}
