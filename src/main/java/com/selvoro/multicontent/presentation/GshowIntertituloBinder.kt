/*
 * Binds a GshowIntertitulo item to an inter-title block: an image with an optional overlaid title
 * and a credits line. bind first resets the image scale type to the value captured when the holder
 * was inflated, then may switch it to CENTER for tall images, so a recycled holder does not keep
 * the previous item's scale type. The title's text, color, size and position are applied only when
 * the item has a title. Position is set by rewriting the title's constraints inside imageContainer
 * through a ConstraintSet.
 */
package com.selvoro.multicontent.presentation

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.selvoro.architecture.extension.loadImage
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.multicontent.databinding.IntertituloMcBinding
import com.selvoro.multicontent.model.GshowIntertitulo

class GshowIntertituloBinder(
    val context: Context
) : GenericBinder {

    override fun bind(item: GenericItem, holder: GenericHolder) {
        (holder as IntertituloViewHolder).binding.apply {
            val data = item as GshowIntertitulo

            intertituloImage.scaleType = holder.defaultScaleType
            data.data.mobile?.file?.height?.let {
                intertituloImage.verifyHeight(it)
            }
            intertituloImage.loadImage(context, data.data.mobile?.file?.thumborUrl)

            data.data.title?.let { text ->
                tituloTv.text = text
                tituloTv.setTitleColor(data.data.textColor)
                data.data.sizeTitle?.let { tituloTv.setTitleSize(it) }
                // Position is applied only inside the title block, so an item without a title
                // leaves tituloTv's constraints as they were.
                data.data.positionTitle?.let { tituloTv.setTitlePosition(imageContainer, it) }
            }

            // A null rightsHolder clears the credits text.
            creditosTv.text = data.data.mobile?.rightsHolder
        }
    }

    private fun ImageView.verifyHeight(height: Int) {
        // Only heights strictly above 1000 switch to CENTER; a height of exactly 1000 keeps the
        // default scale type.
        if (height > 1000) {
            scaleType = ImageView.ScaleType.CENTER
        }
    }

    /**
     * The values go through TextView.setTextSize, so they are in sp; an unknown size name gets the
     * same 24 as small.
     */
    private fun TextView.setTitleSize(size: String) {
        when (size) {
            "small" -> this.textSize = 24F
            "medium" -> this.textSize = 28F
            "big" -> this.textSize = 32F
            else -> this.textSize = 24F
        }
    }

    /**
     * A null or empty color leaves the current text color unchanged. A 7-character value such as
     * #FF0000 is parsed; a 4-character #FFF and a 9-character #AARRGGBB value both fall to black;
     * shorter strings such as red go to Color.parseColor as color names.
     */
    private fun TextView.setTitleColor(color: String?) {
        color?.let {
            if (color.isNotEmpty()) {
                when {
                    color.length != 4 && color.length <= 7 -> this.setTextColor(Color.parseColor(color))
                    else -> this.setTextColor(Color.parseColor("#000000"))
                }
            }
        }
    }

    private fun TextView.setTitlePosition(imageContainer: ConstraintLayout, position: String) {
        // Starting from a clone keeps the constraints of every other child of imageContainer, so
        // applyTo changes only the title's connections and visibility.
        ConstraintSet().also { set ->
            set.clone(imageContainer)
            // Visibility is set back to VISIBLE first, so a title hidden by an earlier unknown
            // position shows again.
            set.setVisibility(this.id, ConstraintSet.VISIBLE)
            // Margins passed to connect are in pixels. Top and bottom place the title 24 px from
            // that edge and center it horizontally by pinning both start and end. Center pins all
            // four sides with no margin. Right and left pin that side and the bottom, each with 24
            // px.
            when (position) {
                "top" -> {
                    set.connect(
                        this.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 24
                    )
                    set.connect(
                        this.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0
                    )
                    set.connect(
                        this.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                        0
                    )
                }
                "bottom" -> {
                    set.connect(
                        this.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM, 24
                    )
                    set.connect(
                        this.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0
                    )
                    set.connect(
                        this.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                        0
                    )
                }
                "center" -> {
                    set.connect(
                        this.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM, 0
                    )
                    set.connect(
                        this.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0
                    )
                    set.connect(
                        this.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0
                    )
                    set.connect(
                        this.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                        0
                    )
                }
                "right" -> {
                    set.connect(
                        this.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 24
                    )
                    set.connect(
                        this.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM, 24
                    )
                }
                "left" -> {
                    set.connect(
                        this.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                        24
                    )
                    set.connect(
                        this.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM, 24
                    )
                }
                // Hidden through the set, since applying the cloned set restores the visibility it cloned.
                else -> set.setVisibility(this.id, ConstraintSet.GONE)
            }
            set.applyTo(imageContainer)
        }
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IntertituloMcBinding.inflate(inflater, parent, false)
        return IntertituloViewHolder(binding)
    }

    private class IntertituloViewHolder(val binding: IntertituloMcBinding) : GenericHolder {
        override val rootView: ConstraintLayout = binding.root
        /**
         * Read from the freshly inflated layout before any bind changes it, which gives bind a
         * fixed value to reset to.
         */
        val defaultScaleType: ImageView.ScaleType = binding.intertituloImage.scaleType
    }

    companion object {
        private const val MULTICONTENT_TYPE = "intertitulo-block"
    }
}
