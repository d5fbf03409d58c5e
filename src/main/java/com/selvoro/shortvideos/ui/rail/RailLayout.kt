/*
 * Horizontal rail that shows short-video thumbnails in a RecyclerView, with an optional title, a
 * sound toggle and a preview given to one visible item. The setters only store values in fields.
 * build() then pushes them into the adapter and bound views and attaches the adapter. With
 * previews on, build() and every scroll that settles to idle run findPreviewTarget, and the result
 * goes to the adapter and the Preview callback. Item clicks and previews become RailEvent objects
 * sent through the onEventPerform callback.
 */
package com.selvoro.shortvideos.ui.rail

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.shortvideos.ui.R
import com.selvoro.shortvideos.ui.analytics.Content
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.databinding.RailLayoutBinding
import com.selvoro.shortvideos.ui.rail.adapter.RailItemAdapter
import com.selvoro.shortvideos.ui.rail.analytics.RailEvent
import com.selvoro.shortvideos.ui.visibility

internal class RailLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bind = RailLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = RailItemAdapter()

    private var title: String = ""
    /**
     * Fraction of an edge item's width that must be visible for it to count as a preview
     * candidate; it is clamped to 0..1 when used.
     */
    private var previewTargetMinVisiblePercent = 0.8f
    /**
     * When true and the candidate range reaches the adapter's final item, that item is chosen
     * instead of the first candidate.
     */
    private var overridePreviewTargetWithLast = true
    /**
     * Position that last received the preview, starting at 0; it is used to refresh the old and
     * new rows when the target moves.
     */
    private var initPosition = 0
    /**
     * Position of the most recently clicked item; every RailEvent built afterwards carries it,
     * preview events included.
     */
    private var position = 0

    private var callbackPreview: Callback.Preview? = null
    private var showTitle = true
    private var showThumbTitle = true
    private var showPlayButton = true
    private var showMuteButton = true
    private var showPreview: Boolean = false

    private var eventCallback: ((UIEvent) -> Unit)? = null
    private val scrollStateListener = recyclerScrollStateListener()
    private var titleColor: String? = null
    /**
     * Sound toggle state, flipped by the sound button and passed as the first argument to the item
     * click callback.
     */
    private var flagButton = true
    private var recirculationCard: RecirculationCard? = null

    /**
     * The title comes from the XML attribute or the default string; build() replaces it only when
     * a non-empty title was set. The typed array is recycled even if reading throws.
     */
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RailLayout)
        try {
            with(bind) {
                txtTitleRail.text =
                    attributes.getString(R.styleable.RailLayout_title_text) ?: context.getString(R.string.default_rail_title)
            }
        } finally {
            attributes.recycle()
        }
    }

    fun submitList(rail: RailVO) {
        adapter.submitList(rail.shortVideos)
    }

    fun setTitleText(title: String) {
        this.title = title;
    }

    /**
     * A null color is ignored, so an earlier color stays in effect; setRecirculationCard treats
     * null the same way.
     */
    fun setTitleColor(titleColor: String?) {
        titleColor?.let {
            this.titleColor = titleColor
        }
    }

    fun showThumbTitle(showThumb: Boolean) {
        showThumbTitle = showThumb
    }

    fun showTitle(showTitle: Boolean) {
        this.showTitle = showTitle
    }

    fun showMuteButton(showMuteButton: Boolean) {
        this.showMuteButton = showMuteButton
    }

    fun showPreview(showPreview: Boolean) {
        this.showPreview = showPreview
    }

    fun showPlayButton(showPlayButton: Boolean) {
        this.showPlayButton = showPlayButton
    }

    fun setRecirculationCard(card: RecirculationCard?) {
        card?.let {
            recirculationCard = it
        }
    }

    /**
     * The position is stored before the event is built, so the emitted RailEvent already carries
     * this click's position.
     */
    fun onItemClick(railItemClick: (Boolean, String, Int) -> Unit) {
        adapter.setThumbTitleVisibility { videoId, title, position ->
            this.position = position
            railItemClick(flagButton, videoId, position)
            eventCallback?.invoke(eventFactory(videoId, title, position))
        }
    }

    fun onEventPerform(action: (UIEvent) -> Unit) {
        eventCallback = action
    }

    /**
     * Settings changed after this call take effect only when build() runs again; each call also
     * schedules another fade-out of the sound hint.
     */
    fun build() {

        with(adapter) {
            setThumbTitleVisibility(showThumbTitle)
            setPlayButtonVisibility(showPlayButton)
            setRecirculationCard(recirculationCard)
        }

        with(bind) {
            flRailCheckSound.visibility(showMuteButton)
            ibRailSoundOption.visibility(showMuteButton)
            txtTitleRail.visibility(showTitle)
        }
        if (showTitle && title.isNotEmpty()) {
            with(bind) {
                txtTitleRail.text = title
                txtTitleRail.contentDescription = title
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                if (titleColor != null && titleColor!!.isNotEmpty()) {
                    txtTitleRail.setTextColor(Color.parseColor(titleColor));
                }
            }
        }
        // On a first build the adapter is attached only afterwards, so no views are found and the
        // first target comes from the first idle scroll.
        if (showPreview) {
            notifyAvailablePreviewTarget()
            adapter.setActionOnRailItemPreview(onRailItemPreview = { videoId: String, title: String, position: Int ->
                eventCallback?.invoke(eventFactory(videoId, title, position))
            })
        }

        bind.rvRailItems.adapter = adapter

        checkSoundVideo()
    }

    /**
     * A click while flagButton is true shows the volume-off icon and clears the flag; the next
     * click restores the volume-on icon and the flag.
     */
    private fun checkSoundVideo() {
        textVisibility()
        bind.ibRailSoundOption.setOnClickListener {
            if (flagButton) {
                bind.ibRailSoundOption.setImageResource(R.drawable.ic_volume_off)
                flagButton = false
            } else {
                bind.ibRailSoundOption.setImageResource(R.drawable.ic_volume_on);
                flagButton = true
            }
        }
    }

    /**
     * After 5000 ms on the main thread, fades out the sound hint frame and hides it.
     */
    private fun textVisibility() {
        Handler(Looper.getMainLooper()).postDelayed({
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out)
            bind.flRailCheckSound.startAnimation(animation)
            bind.flRailCheckSound.visibility(false)
        }, 5000L)
    }


    /**
     * Example: padding 0, width 1000, item width 200. A first item whose right edge is at 150 is
     * 0.75 visible, below 0.8, so the range starts at first + 1. A last item whose left edge is at
     * 900 is 0.5 visible, so the range ends at last - 1. With first 0, last 5 and 10 items, the
     * range is 1..4 and 1 is returned. Null comes back without a LinearLayoutManager or laid-out
     * views.
     */
    private fun findPreviewTarget(): Int? {
        val layoutManager = bind.rvRailItems.layoutManager as? LinearLayoutManager ?: return null

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(first) ?: return null
        val lastView = layoutManager.findViewByPosition(last) ?: return null

        // Buscando a margin direita do primeiro visível e esquerda do último visível
        val firstRight = layoutManager.getDecoratedRight(firstView) + ((firstView.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)
        val lastLeft = layoutManager.getDecoratedLeft(lastView) - ((lastView.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)

        // Buscando o padding esquerdo do RV e o limite direito descontando o padding direito
        val rvLeft = layoutManager.paddingLeft
        val rvRight = layoutManager.width - layoutManager.paddingRight

        // Calculando a porcentagem visível de cada um dos itens.
        val firstPercentVisible = (firstRight - rvLeft).toFloat() / firstView.width
        val lastPercentVisible = (rvRight - lastLeft).toFloat() / lastView.width

        val targetPercent = previewTargetMinVisiblePercent.coerceIn(0f, 1f)
        val targetRangeStart = if (firstPercentVisible >= targetPercent) first else first + 1
        val targetRangeEnd = if (lastPercentVisible >= targetPercent) last else last - 1

        // The end is capped at the last adapter index; with two items showing and both too hidden,
        // the range is 1..0, which is empty.
        val targetRange = targetRangeStart..(targetRangeEnd.coerceAtMost(adapter.itemCount - 1))

        return if (targetRange.isEmpty()) null
        else {
            val isLastItem = targetRange.last == adapter.itemCount - 1
            if (overridePreviewTargetWithLast && isLastItem) targetRange.last else targetRange.first
        }
    }

    /**
     * Notifica se existe um target disponível para preview
     */
    private fun notifyAvailablePreviewTarget() {
        // Nothing happens when no target is found.
        findPreviewTarget()?.let {
            adapter.assignPreviewForThumbAtPosition(it)
            callbackPreview?.onTargetAvailable(it)
            // Both old and new rows are refreshed, lower position first, so each rebinds with the
            // new assignment; an unchanged target triggers no refresh.
            if (initPosition != it) if (initPosition < it) {
                adapter.notifyItemChanged(initPosition)
                adapter.notifyItemChanged(it)
            } else {
                adapter.notifyItemChanged(it)
                adapter.notifyItemChanged(initPosition)
            }
            initPosition = it
        }
    }

    /**
     * Content gets the given item's position, while the event's own position is the last clicked
     * one stored by onItemClick.
     */
    private fun eventFactory(videoId: String, title: String, position: Int): RailEvent {
        val content = Content(videoId, title, position)
        return RailEvent(this.title, content, this.position, GOAL)
    }
    /**
     * Recomputes the preview target only when scrolling settles to idle.
     */
    private fun recyclerScrollStateListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (showPreview) notifyAvailablePreviewTarget()
                }
            }
        }
    }

    /**
     * Added on attach and removed on detach, so a detached rail ignores scrolls and re-attaching
     * adds the listener again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bind.rvRailItems.addOnScrollListener(scrollStateListener)
    }

    override fun onDetachedFromWindow() {
        bind.rvRailItems.removeOnScrollListener(scrollStateListener)
        super.onDetachedFromWindow()
    }

    /**
     * A callback set after build() only hears targets found on later idle scrolls.
     */
    fun preview(callbackPreview: Callback.Preview): RailLayout {
        apply { this.callbackPreview = callbackPreview }
        return this
    }


    interface Callback {
        interface Click {
            fun onTitleClickTransmission(view: View) {}
            fun onItemClickTransmission(view: View, position: Int) {}
            fun onItemLongClickTransmission(view: View, position: Int): Boolean = false
        }

        interface Pagination {
            fun loadMoreTransmission(railsId: String, nextPage: Int)
        }

        interface Preview {
            fun onTargetAvailable(targetPosition: Int?)
        }
    }

    companion object {
        const val GOAL = "video"
    }
}
