/*
 * Renders a small label with an optional icon, set up from XML attributes at inflation or later
 * through setChipValue and setChipWatch. Inflation goes through build, which applies the
 * background shape and the default text size and then reads the styled attributes, each of which
 * may override what came before. The displayed text is always uppercased, while originalText keeps
 * the raw value so the blinking in isAoVivo can switch back to it. Icons given as a URL string or
 * as a Drawable both go through loadIcon.
 */
package com.selvoro.feed.presentation.component

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.feed.R
import com.selvoro.feed.databinding.UiChipTagBinding
import java.util.Locale
import kotlin.math.roundToInt

class ChipTag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, so binding, TEXT_AO_VIVO and aoVivoAnimator must already exist when build
     * runs.
     */
    private val binding = UiChipTagBinding.inflate(LayoutInflater.from(context), this)
    private var originalText = ""

    private val TEXT_AO_VIVO = context.getString(R.string.chip_tag_ao_vivo)
    private val TEXT_AO_VIVO_ANIMATION_DURATION = 1500L
    private var aoVivoAnimator: ObjectAnimator? = null
    fun setText(value: String) {
        originalText = value
        // The raw value is kept for the animation and an uppercased copy is shown, e.g. "news" is
        // displayed as "NEWS".
        binding.textChipTag.text = value.uppercase(Locale.getDefault())
    }

    init {
        build(attrs)
    }

    /**
     * A null title, a null urlIcon or a hexaColor that does not parse leaves the current text,
     * icon or tint as it was, and passing isAoVivo as false does not stop an animation started by
     * an earlier call.
     */
    fun setChipValue(
        title: String?,
        hexaColor: String?,
        urlIcon: String?,
        isAoVivo: Boolean = false
    ) {

        loadIcon(urlIcon)
        title?.let {
            setText(it)
            setImageContentDescription(context.getString(R.string.chip_tag_image_content_description).format(title))
        }

        hexaColor?.toColorIntOrNull()?.let {
            backgroundTintList = ColorStateList.valueOf(it)
        }

        if (isAoVivo) {
            isAoVivo()
        }
    }

    fun setChipWatch(watchCount: Int) {
        setText(watchCount.toString())
        setImageContentDescription(
            context.getString(R.string.chip_tag_watch_image_content_description).format(
                watchCount.toString()
            )
        )
        // mutate gives this drawable its own state, so the tint applied next does not reach other
        // users of ic_chip_watch.
        ContextCompat.getDrawable(context, R.drawable.ic_chip_watch)
            ?.mutate()?.let { drawable ->

                drawable.setTintList(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.chip_tag_watch_icon_color
                    )
                )
                loadIcon(drawable)
            }

        backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.chip_tag_watch_backgound
            )

        )
        // 127.5 rounds to 128 on the 0 to 255 alpha scale, which is roughly half opacity over the
        // tinted background.
        background.alpha = 127.5f.roundToInt()

    }

    private fun setImageContentDescription(value: String) {
        binding.iconChipTag.contentDescription = value
    }

    // Blinks the text endlessly and, on every other repeat, swaps it between the original text and the live label
    private fun isAoVivo() {
        var countAoVivoAnimation = 0
        // Cancelling first stops a second call from leaving two animators driving the same text's
        // alpha.
        aoVivoAnimator?.cancel()
        aoVivoAnimator = ObjectAnimator.ofFloat(
            binding.textChipTag,
            View.ALPHA, 1f, 0f
        ).apply {
            duration = TEXT_AO_VIVO_ANIMATION_DURATION
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {
                    binding.textChipTag.apply {
                        // Each repeat fires at one end of the 1 to 0 fade, 1500 ms apart. The 1st,
                        // 3rd and 5th land at alpha 0 and the even ones at alpha 1, so swapping
                        // only on odd counts changes the text while it is invisible.
                        if (++countAoVivoAnimation % 2 != 0) {
                            text = (if (text == TEXT_AO_VIVO) {
                                originalText
                            } else {
                                TEXT_AO_VIVO
                            }).uppercase(Locale.getDefault())
                        }
                    }
                }

            })
            start()
        }
    }

    private fun build(attrs: AttributeSet?) {
        isClickable = false
        // This background gives the chip its shape, and setChipValue and setChipWatch later tint
        // it through backgroundTintList.
        setBackgroundResource(R.drawable.shape_chiptag_background)
        customTextView(context.resources.getDimension(R.dimen.chip_tag_text_size_default))
        styledAttributes(attrs)
        setOnClickListener(null)
    }

    private fun customTextView(size: Float) {
        binding.textChipTag.apply {
            gravity = Gravity.CENTER
            setTextColor(
                ContextCompat.getColor(context, R.color.chip_tag_text_color)
            )
            // getDimension already returns pixels, so the size is applied as PX to avoid scaling
            // it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    private fun styledAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs, R.styleable.ChipTag
        ).apply {
            originalText = getString(R.styleable.ChipTag_android_text) ?: ""
            setText(originalText)

            getDrawable(R.styleable.ChipTag_android_drawableStart)?.let {
                loadIcon(it)
            }

            // Zero is the default here, so only a positive textSize attribute replaces the default
            // size.
            getDimension(R.styleable.ChipTag_android_textSize, 0f).let {
                if (it > 0) {
                    customTextView(it)
                }
            }

            if (getBoolean(R.styleable.ChipTag_isWatch, false)) {
                // Text that is not a number falls back to 0, e.g. "12" shows 12 but "abc" is
                // replaced by "0".
                setChipWatch(originalText.toIntOrNull() ?: 0)
            } else {
                binding.textChipTag.apply {
                    setTypeface(typeface, Typeface.BOLD)
                }
            }

            // This is applied after the size and the bold style, so a textAppearance can override
            // both.
            getResourceId(R.styleable.ChipTag_android_textAppearance, 0).let {
                if (it != 0) {
                    TextViewCompat.setTextAppearance(binding.textChipTag, it)
                }
            }

            // Placeholder text is set only in the layout preview, and only when no text attribute
            // was given.
            if (isInEditMode && originalText.isBlank()) {
                binding.textChipTag.text = context.getString(R.string.chip_tag_text_edit_mode)
            }
            recycle()
        }
    }

    /**
     * Any type other than String or Drawable, null included, is ignored and the icon stays as it
     * was.
     */
    private fun loadIcon(icon: Any?) {
        when (icon) {
            is String -> binding.iconChipTag.loadImage(context, icon)
            is Drawable -> binding.iconChipTag.setImageDrawable(icon)
        }

    }

}
