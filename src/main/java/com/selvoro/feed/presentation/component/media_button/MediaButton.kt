/*
 * A compound view that shows an icon button with a caption, a text button, or nothing. XML
 * attributes are read once at construction in this order: text appearance, padding, initial button
 * content, then text shadow. Rendering always goes through genderButton, which sets child
 * visibilities via reset and then fills in the chosen child. validate reuses that path to
 * re-render at runtime, and clicks on either inner button are forwarded to this view's own click
 * handling.
 */
package com.selvoro.feed.presentation.component.media_button

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.selvoro.baseviews.extensions.getDimensionPixelSize
import com.selvoro.baseviews.extensions.getInt
import com.selvoro.baseviews.extensions.getResourceId
import com.selvoro.feed.R
import com.selvoro.feed.databinding.UiMediaButtonBinding
import com.selvoro.feed.presentation.component.media_button.strategy.Strategy

class MediaButton : ConstraintLayout {

    /**
     * Runs before the constructor body, so the children exist when build reads attributes;
     * inflating with this as parent attaches them to the view.
     */
    private val bind = UiMediaButtonBinding.inflate(
        LayoutInflater.from(context), this
    )

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        build(attrs)
    }

    /**
     * Returns null and leaves the views untouched when getMedia yields null; otherwise re-renders
     * from the media's strategy value and returns its type.
     */
    fun validate(builder: MediaBuilder): MediaType? = with(builder) {
        getMedia()?.let {
            genderButton(it.strategy.value)
            it.type
        }
    }

    /**
     * Configurações possíveis através do attribute attrs do xml
     * */
    private fun build(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.MediaButton).apply {
            // Must run before configGenericStrategy, because it sets iconTextVisibility, which
            // genderIconButton reads while rendering.
            configTextAppearance(this)
            configPadding(this)
            configGenericStrategy(this)
            configTextShadow(this)
            recycle()
        }
    }

    /**
     * Each shadow attribute falls back on its own; with none set, the radius and offsets stay 0f
     * and the color is black.
     */
    private fun configTextShadow(type: TypedArray) = with(type) {
        val dx = getFloat(R.styleable.MediaButton_android_shadowDx, 0f)
        val dy = getFloat(R.styleable.MediaButton_android_shadowDy, 0f)
        val radius = getFloat(R.styleable.MediaButton_android_shadowRadius, 0f)
        val color = getColor(
            R.styleable.MediaButton_android_shadowColor,
            ContextCompat.getColor(context, R.color.black)
        )

        bind.textoMediaButton.setShadowLayer(radius, dx, dy, color)
    }

    private fun configTextAppearance(type: TypedArray) = with(type) {
        with(bind) {
            // The shared appearance is applied to both texts first, so the icon or text appearance
            // below overrides it for its own view.
            getResourceId(R.styleable.MediaButton_textAppearance)?.let {
                TextViewCompat.setTextAppearance(botaoTextoMediaButton, it)
                TextViewCompat.setTextAppearance(textoMediaButton, it)
            }
            getResourceId(R.styleable.MediaButton_icon_textAppearance)?.let {
                TextViewCompat.setTextAppearance(textoMediaButton, it)
            }
            getResourceId(R.styleable.MediaButton_text_textAppearance)?.let {
                TextViewCompat.setTextAppearance(botaoTextoMediaButton, it)
            }
        }
        // Stored for genderIconButton, since the icon caption's visibility is only applied when an
        // icon button is rendered.
        iconTextVisibility = getInt(
            R.styleable.MediaButton_icon_text_visibility,
            View.VISIBLE
        )
    }

    private var iconTextVisibility = View.VISIBLE

    private fun configPadding(type: TypedArray) = with(type) {
        val padding = getDimensionPixelSize(R.styleable.MediaButton_android_padding)
        val paddingVertical = getDimensionPixelSize(R.styleable.MediaButton_android_paddingVertical)
        val paddingHorizontal =
            getDimensionPixelSize(R.styleable.MediaButton_android_paddingHorizontal)
        val paddingStart = getDimensionPixelSize(R.styleable.MediaButton_android_paddingStart)
        val paddingEnd = getDimensionPixelSize(R.styleable.MediaButton_android_paddingEnd)

        // Precedence per side runs from padding to the axis value to the side value, then to the
        // inner button's current padding; for example, paddingVertical 8 with paddingTop 2 gives a
        // top of 8.
        val paddingTop = when {
            padding != null -> padding
            paddingVertical != null -> paddingVertical
            else -> getDimensionPixelSize(R.styleable.MediaButton_android_paddingTop)
                ?: bind.botaoTextoMediaButton.paddingTop
        }
        val paddingBottom = when {
            padding != null -> padding
            paddingVertical != null -> paddingVertical
            else -> getDimensionPixelSize(R.styleable.MediaButton_android_paddingBottom)
                ?: bind.botaoTextoMediaButton.paddingBottom
        }
        val paddingLeft = when {
            padding != null -> padding
            paddingHorizontal != null -> paddingHorizontal
            // Start is used as the left inset and end as the right, ranking after the horizontal
            // value and before the left/right values.
            paddingStart != null -> paddingStart
            else -> getDimensionPixelSize(R.styleable.MediaButton_android_paddingLeft)
                ?: bind.botaoTextoMediaButton.paddingLeft
        }
        val paddingRight = when {
            padding != null -> padding
            paddingHorizontal != null -> paddingHorizontal
            paddingEnd != null -> paddingEnd
            else -> getDimensionPixelSize(R.styleable.MediaButton_android_paddingRight)
                ?: bind.botaoTextoMediaButton.paddingRight
        }

        // The outer padding is cleared and the resolved values go onto the text button, so they
        // are not applied twice.
        this@MediaButton.setPadding(0, 0, 0, 0)
        bind.botaoTextoMediaButton.setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    private fun configGenericStrategy(typedArray: TypedArray) = with(typedArray) {
        val text = getString(R.styleable.MediaButton_android_text)
        val icon = getResourceId(R.styleable.MediaButton_android_icon)
        // The stored int is used as an ordinal into TypeButton, so 0 gives ICON, 1 TEXT and 2
        // NO_BUTTON; it must lie in that range.
        val typeButton = getInt(R.styleable.MediaButton_type_button)?.let { type ->
            TypeButton.values()[type]
        }

        genderButton(
            genericStrategy(
                icon = icon,
                textId = text,
                typeButton = typeButton
            )
        )
    }

    /**
     * In the layout editor, missing values fall back to placeholders and a text button; at runtime
     * a missing type becomes NO_BUTTON, which hides the view.
     */
    private fun genericStrategy(icon: Int?, textId: String?, typeButton: TypeButton?) =
        Strategy(
            icon = icon
                ?: if (isInEditMode) android.R.drawable.ic_dialog_info else null,
            text = textId
                ?: if (isInEditMode) R.string.media_button_botao_edit_mode_text else null,
            typeButton = typeButton
                ?: if (isInEditMode) TypeButton.TEXT else TypeButton.NO_BUTTON
        )

    private fun genderButton(strategy: Strategy) {

        // Sets every child's visibility for the new type before content is filled in, so switching
        // from ICON to TEXT hides the icon views.
        reset(strategy.typeButton)

        when (strategy.typeButton) {
            TypeButton.ICON -> genderIconButton(strategy)
            TypeButton.TEXT -> genderTextButton(strategy)
            TypeButton.NO_BUTTON -> reset(TypeButton.NO_BUTTON)
        }
    }

    private fun reset(typeButton: TypeButton) = with(bind) {
        // Only NO_BUTTON hides the root; ICON shows the icon and its caption, and TEXT shows only
        // the text button.
        root.visibility = if (typeButton != TypeButton.NO_BUTTON) View.VISIBLE
        else View.GONE

        botaoIconeMediaButton.visibility = if (typeButton == TypeButton.ICON) View.VISIBLE
        else View.GONE

        textoMediaButton.visibility = if (typeButton == TypeButton.ICON) View.VISIBLE
        else View.GONE

        botaoTextoMediaButton.visibility = if (typeButton == TypeButton.TEXT) View.VISIBLE
        else View.GONE
    }

    private fun genderIconButton(strategy: Strategy) = with(bind) {
        // Replaces the VISIBLE set by reset with the value from the icon_text_visibility
        // attribute.
        textoMediaButton.visibility = iconTextVisibility
        textoMediaButton.text = strategy.getText(context)
        botaoIconeMediaButton.setOnClickListener {
            // Forwards the inner click to this view's callOnClick, so a listener set on
            // MediaButton fires.
            super.callOnClick()
        }

        botaoIconeMediaButton.setImageDrawable(strategy.icon?.let {
            ContextCompat.getDrawable(context, it)
        })
    }

    private fun genderTextButton(strategy: Strategy) = with(bind) {
        botaoTextoMediaButton.text = strategy.getText(context)
        // Same forwarding as the icon button; each render replaces the previous listener.
        bind.botaoTextoMediaButton.setOnClickListener {
            super.callOnClick()
        }
    }
}
