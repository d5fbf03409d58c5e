/*
 * A quick-seek feedback overlay that inflates its own layout and animates a background circle, an
 * icon, a duration text and a ripple. showSeekFeedback and showSpringFeedback both make the views
 * visible, rotate the icon and play this view's fade and ripple animators together with any
 * animators passed in. They also move the container through hidden and then shown constraints and
 * arm a 3000 ms auto-hide on a RepeatingTimer, which ends in hide and the caller's callback.
 * Subclasses supply the rotation direction and both constraint sets.
 */
package com.selvoro.video.player.plugin.core.quickseek

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.RepeatingTimer
import com.selvoro.video.player.internal.RotationAnimator
import com.selvoro.video.player.internal.animateConstraints
import com.selvoro.video.player.internal.createRotationAnimator
import com.selvoro.video.player.internal.playTogether
import com.selvoro.video.player.internal.startAnimator
import io.meltaria.player.extensions.inPixels

internal abstract class BaseQuickSeekView : ConstraintLayout {

    companion object {
        const val FAST_LAYOUT_CHANGE_ANIMATION_DURATION = 100L
        const val NORMAL_LAYOUT_CHANGE_ANIMATION_DURATION = 300L
        const val FAST_ANIMATION_DURATION = 200L
        /**
         * Delay in milliseconds between starting seek feedback and writing the seek time into the
         * duration text.
         */
        const val QUICK_SEEK_DURATION_TEXT_DELAY = 400L
    }

    protected lateinit var background: CircleView
    protected lateinit var drawable: AppCompatImageView
    protected lateinit var duration: AppCompatTextView
    private lateinit var ripple: CircleView
    /**
     * One timer per view, taken from the dependency graph. scheduleAutoHide arms it and
     * cancelAutoHide stops it, so they share this state.
     */
    private val timeScheduler: RepeatingTimer
    /**
     * Scales both rotations: 360 degrees per seek in rotateDrawable and 60 degrees per kick in
     * animateRotationKick. A factor of -1 gives -360 and -60.
     */
    protected abstract val rotationFactor: Int

    /**
     * True only when all four views are fully opaque, so any alpha mid-fade makes this false and
     * seekFeedbackHidden true.
     */
    val seekFeedbackVisible: Boolean
        get() = background.alpha == 1F && drawable.alpha == 1F && ripple.alpha == 1F && duration.alpha == 1F

    val seekFeedbackHidden: Boolean
        get() = !seekFeedbackVisible

    /**
     * Matches the spring state, where createAnimatorSet fades the duration text out while the
     * other three views fade in.
     */
    val springFeedbackVisible: Boolean
        get() = background.alpha == 1F && drawable.alpha == 1F && ripple.alpha == 1F && duration.alpha == 0F

    /**
     * Accumulates and is never reset, so with a factor of 1 the third seek targets 1080 degrees.
     */
    private var rotationAngle: Float = 0F
    /**
     * Holds the set created by showSeekFeedback; hideAnimatorSet holds the set created by
     * showSpringFeedback.
     */
    private var showAnimatorSet: AnimatorSet? = null
    private var hideAnimatorSet: AnimatorSet? = null
    private var rotationAnimator: ObjectAnimator? = null

    protected lateinit var container: ConstraintLayout

    abstract fun ConstraintSet.applyShownConstraints()

    abstract fun ConstraintSet.applyHiddenConstraints()

    constructor(context: Context,
                @LayoutRes layoutId: Int,
                @IdRes containerId: Int,
                @IdRes backgroundId: Int,
                @IdRes drawableId: Int,
                @IdRes durationId: Int,
                @IdRes rippleId: Int
    ) : super(context) {
        // Map.getValue throws NoSuchElementException if no RepeatingTimer factory is registered.
        // The factory result is then cast, which throws if it is another type.
        timeScheduler = DependencyGraphHolder.instance.dependencies.getValue(RepeatingTimer::class)() as RepeatingTimer
        // The lateinit views are only set here, so the visibility properties would throw before
        // this runs.
        initViews(layoutId, containerId, backgroundId, drawableId, durationId, rippleId)
    }

    constructor(context: Context,
                attrs: AttributeSet,
                @LayoutRes layoutId: Int,
                @IdRes containerId: Int,
                @IdRes backgroundId: Int,
                @IdRes drawableId: Int,
                @IdRes durationId: Int,
                @IdRes rippleId: Int
    ) : super(context, attrs) {
        timeScheduler = DependencyGraphHolder.instance.dependencies.getValue(RepeatingTimer::class)() as RepeatingTimer
        initViews(layoutId, containerId, backgroundId, drawableId, durationId, rippleId)
    }

    fun setVerticalLayout() {
        background.layoutOrientation = 1
        ripple.layoutOrientation = 1
    }

    fun setHorizontalLayout() {
        background.layoutOrientation = 0
        ripple.layoutOrientation = 0
    }

    /**
     * The pairs in oppositeAnimators are animator resources with their target views, for example
     * another view's getAnimators() list. They start together with this view's fade-ins.
     */
    fun showSeekFeedback(oppositeAnimators: List<Pair<Int, View>>, seekingTime: Int, callback: () -> Unit) {
        setViewsVisibility(View.VISIBLE)
        rotateDrawable()

        // Cancels the previous set so repeated seeks don't leave two sets driving the same alphas.
        showAnimatorSet?.cancel()
        showAnimatorSet = createAnimatorSet(oppositeAnimators)

        // Snaps to the hidden layout first, then expands to the shown one, so each call replays
        // the expansion.
        animateToHiddenLayout {
            animateToShownLayout()
        }

        // Each call posts a new main-thread update that runs 400 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            updateDurationText(duration, seekingTime)
        }, QUICK_SEEK_DURATION_TEXT_DELAY)

        scheduleAutoHide {
            finishHide(callback)
        }
    }

    /**
     * Uses a short rotation kick instead of a full turn and never sets the duration text.
     */
    fun showSpringFeedback(oppositeAnimators: List<Pair<Int, View>>, callback: () -> Unit) {
        setViewsVisibility(View.VISIBLE)
        animateRotationKick()

        hideAnimatorSet?.cancel()
        hideAnimatorSet = createAnimatorSet(oppositeAnimators)

        animateToHiddenLayout {
            animateToShownLayout()
        }

        scheduleAutoHide {
            finishHide(callback)
        }
    }

    /**
     * The views become GONE only after the hidden-constraint transition ends. Meanwhile all four
     * views fade out and the duration text is cleared through playTogether's callback.
     */
    fun hide() {
        animateToHiddenLayout {
            setViewsVisibility(View.GONE)
        }
        getAnimators().playTogether {
            duration.text = ""
        }
    }

    fun cancelAutoHide() {
        timeScheduler.stop()
    }

    /** Stops this side's running feedback: its animator sets and its auto hide. */
    fun cancelAnimations() {
        showAnimatorSet?.cancel()
        hideAnimatorSet?.cancel()
        cancelAutoHide()
    }

    /**
     * Fade-outs for all four views. hide uses this list, and it can also serve as
     * oppositeAnimators for another view.
     */
    fun getAnimators(): List<Pair<Int, View>> {
        return listOf(
                R.animator.fade_out to background,
                R.animator.fade_out to drawable,
                R.animator.fade_out to duration,
                R.animator.fade_out to ripple
        )
    }

    /**
     * Stops the timer after hiding and before the callback, so the scheduled action is not left
     * running.
     */
    private fun finishHide(onFinishHide: () -> Unit) {
        hide()
        cancelAutoHide()
        onFinishHide()
    }

    private fun updateDurationText(duration: AppCompatTextView, seekingTime: Int) {
        // Accepts any nonzero value below 1000, including negatives. For example, 45 uses
        // quick_seek_text_size, 250 uses the decreased size, and 0 or 1500 leave the text
        // unchanged.
        if (seekingTime < 1000 && seekingTime != 0) {
            duration.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (if (seekingTime < 100) R.dimen.quick_seek_text_size else R.dimen.quick_seek_text_size_decreased)
                            .inPixels())
            duration.text = seekingTime.toString()
            duration.startAnimator(R.animator.fade_in)
        }
    }

    /**
     * Always true as written, so both interpolator choices below return a non-null interpolator.
     */
    private val isVoiceCommand: Boolean
        get() = true

    private val decelerateInterpolator
        get() = if (isVoiceCommand) DecelerateInterpolator() else null

    /**
     * Turns the icon from 0 to rotationFactor × 60 degrees in 200 ms, then back to 0 when that
     * animation ends. A factor of -1 goes 0 → -60 → 0. This animator is not stored, so
     * cancelAnimations does not stop it.
     */
    private fun animateRotationKick() {
        val finalAngle = rotationFactor * 60F

        val animator = drawable.createRotationAnimator(0F, finalAngle, decelerateInterpolator)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}

            // Rotates the drawable back to its resting angle once the kick ends
            override fun onAnimationEnd(animator: Animator) {
                RotationAnimator().animate(drawable, finalAngle, 0F)
            }
        })
        animator.duration = FAST_ANIMATION_DURATION
        animator.start()
    }

    private fun animateToHiddenLayout(onTransitionEnd: () -> Unit) {
        container.animateConstraints(FAST_LAYOUT_CHANGE_ANIMATION_DURATION, onTransitionEnd = { onTransitionEnd() }) {
            applyHiddenConstraints()
        }
    }

    private fun rotateDrawable() {
        rotationAnimator?.cancel()

        // Starts from the cancelled animator's last value, so an interrupted turn continues from
        // where the icon is. If a 0→360 turn is cut at 180 and the next target is 720, the new
        // turn runs 180→720. On the first call this falls back to 0.
        val startAngle = (rotationAnimator?.animatedValue as? Float) ?: 0F
        rotationAngle += rotationFactor * 360F
        val interpolator = chooseInterpolator(rotationAnimator)
        val animator = drawable.createRotationAnimator(startAngle, rotationAngle, interpolator)
        rotationAnimator = animator
        animator.start()
    }

    /**
     * The first rotation eases in and out. A rotation that interrupts one in progress only
     * decelerates, since the icon is already moving.
     */
    private fun chooseInterpolator(animator: ObjectAnimator?): BaseInterpolator? =
            when {
                !isVoiceCommand -> null
                animator == null -> AccelerateDecelerateInterpolator()
                else -> DecelerateInterpolator()
            }

    /**
     * Caller animators come first, followed by this view's fade-ins for background and icon, the
     * ripple and the duration fade-out, all played as one set.
     */
    private fun createAnimatorSet(animators: List<Pair<Int, View>>): AnimatorSet {
        val allAnimators = ArrayList<Pair<Int, View>>().apply {
            addAll(animators)
            add(R.animator.fade_in to background)
            add(R.animator.fade_in to drawable)
            add(R.animator.ripple to ripple)
            add(R.animator.fade_out to duration)
        }
        return allAnimators.playTogether()
    }

    private fun animateToShownLayout() {
        container.animateConstraints(NORMAL_LAYOUT_CHANGE_ANIMATION_DURATION) {
            applyShownConstraints()
        }
    }

    private fun scheduleAutoHide(onFinishHide: () -> Unit) {
        // Each call re-arms the shared timer with the new hide action before starting it.
        timeScheduler.schedule(3000L, onFinishHide)
        timeScheduler.start()
    }

    private fun setViewsVisibility(visibility: Int) {
        drawable.visibility = visibility
        ripple.visibility = visibility
        duration.visibility = visibility
        background.visibility = visibility
    }

    private fun initViews(
            @LayoutRes layoutId: Int,
            @IdRes containerId: Int,
            @IdRes backgroundId: Int,
            @IdRes drawableId: Int,
            @IdRes durationId: Int,
            @IdRes rippleId: Int
    ) {
        // Inflates with this view as the parent, so the lookups below search this view's own
        // children.
        val view = inflate(context, layoutId, this)

        container = view.findViewById(containerId)
        background = view.findViewById(backgroundId)
        drawable = view.findViewById(drawableId)
        duration = view.findViewById(durationId)
        ripple = view.findViewById(rippleId)
        // Views start GONE until one of the show methods runs.
        setViewsVisibility(View.GONE)
    }
}
