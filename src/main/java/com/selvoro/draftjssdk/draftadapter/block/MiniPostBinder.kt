/*
 * Renders a small card with a title, an image with rounded top corners and a button that opens the
 * card's url. The binder only inflates the layout and forwards each bind to the holder, passing
 * along the url listener and image loader it was built with. The holder then sets the text, the
 * click handling, the image and the clipping, in that order.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.block.MiniPost
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

class MiniPostBinder(
        private val urlClickedListener: (link: String, showFloatingBrowser: Boolean) -> Unit,
        private val imageLoader: ImageLoaderInterface) : BaseDraftBlockBinder<MiniPost, MiniPostBinder.MiniPostViewHolder>() {

    override fun createHolder(parent: ViewGroup): MiniPostViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_minipost, parent, false)
        return MiniPostViewHolder(view)
    }

    override fun bind(item: MiniPost, holder: MiniPostViewHolder) {
        holder.bindViews(item, urlClickedListener, imageLoader)
    }

    inner class MiniPostViewHolder(override val rootView: View) : GenericHolder {
        private val title = rootView.findViewById<TextView>(R.id.description_minipost)
        private val imageBase = rootView.findViewById<ImageView>(R.id.img_minipost)
        private val buttonKnowMore = rootView.findViewById<Button>(R.id.button_to_know_more_minipost)

        fun bindViews(
                miniPost: MiniPost,
                urlClickedListener: (link: String, showFloatingBrowser: Boolean) -> Unit,
                imageLoader: ImageLoaderInterface
        ) {

            title.text = miniPost.data.title
            // The listener is replaced on every bind, so it captures the current miniPost and a
            // reused card opens its own url, with the floating-browser flag false.
            buttonKnowMore.setOnClickListener {
                urlClickedListener.invoke(miniPost.data.url, false)
            }

            // A null imageUrl is turned into an empty string before it reaches the loader.
            imageLoader.loadImage(
                miniPost.data.imageUrl.orEmpty(),
                imageBase,
                0,
                0,
                0
            )

            // Extending the outline below the view's bottom rounds only the top corners
            val curveRadius = 20f
            // For an image 300 wide and 200 high, the outline is the rectangle from 0,0 to 300,220
            // with radius 20, so both bottom curves fall outside the view.
            imageBase.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let { v ->
                        outline?.setRoundRect(0, 0, v.width, (v.height + curveRadius).toInt(), curveRadius)
                    }
                }
            }
            // Without this the outline would only shape the shadow, and the image would still be
            // drawn with square corners.
            imageBase.clipToOutline = true
        }
    }
}
