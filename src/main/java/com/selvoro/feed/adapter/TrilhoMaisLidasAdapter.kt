/*
 * Binds a RecyclerView of ranked trail cards in which each position from adapterTrilho is either a
 * banner or an item, both drawn into the same card layout. onBindViewHolder fetches the object at
 * the position and sends it to onBindBanner or onBindItem. Each of these first switches which half
 * of the card is visible, then fills it through the shared setters. Clicks go back to the
 * constructor callbacks along with the bound position. Because holders are recycled, both bind
 * paths reset visibility and the title.
 */
package com.selvoro.feed.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.feed.R
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject
import com.selvoro.feed.databinding.UiCardTrilhoMaisLidasBinding
import com.selvoro.feed.model.Categoria

class TrilhoMaisLidasAdapter(
    val adapterTrilho: AdapterTrilho<*>,
    val isList: Boolean = false,
    val onTitleClick: (trilhoObject: TrilhoObject.ItemObject, index: Int) -> Unit = { _, _ -> },
    val onItemClick: (trilhoObject: TrilhoObject.ItemObject, index: Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<TrilhoMaisLidasAdapter.ViewHolder>() {

    override fun getItemCount(): Int = adapterTrilho.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the holder view to the parent itself.
        return ViewHolder(UiCardTrilhoMaisLidasBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    private fun onBindItem(holder: ViewHolder, position: Int, item: TrilhoObject.ItemObject) = with(holder.binding) {
        showBanner(this, false)
        setPlayButton(this, item.getDuration(root.context)) { onItemClick(item, position) }
        setImagem(cardTrilhoMaisLidasItem.itemTrilhoImage, item.title, item.imageUrl?.trim()) { onItemClick(item, position) }
        // Example: position 0 shows "1" and position 4 shows "5".
        setTextOrdem(cardTrilhoMaisLidasItem.itemTrilhoTextOrdem, position)
        // The category icon is shown only when the trail has more than one category. With a single
        // category it is GONE.
        setMiniJujuba(item.categoria, cardTrilhoMaisLidasItem.itemTrilhoJujuba, adapterTrilho.categorias.size > 1)
        setTitle(this, item.title) { onTitleClick(item, position) }
        Unit
    }

    private fun setTextOrdem(view: TextView, position: Int) {
        view.text = (position+1).toString()
        view.visibility = VISIBLE
    }

    private fun setMiniJujuba(categoria: Categoria?, itemTrilhoJujuba: ImageView, isVisible: Boolean) {
        itemTrilhoJujuba.visibility = if (isVisible) VISIBLE else GONE
        if (isVisible) {
            setImagem(itemTrilhoJujuba, categoria?.title, categoria?.imageUrl)
            setBackGround(itemTrilhoJujuba, categoria?.backgroundColor)
        }
    }

    private fun onBindBanner(holder: ViewHolder, position: Int, item: TrilhoObject.BannerObject) = with(holder.binding) {
        showBanner(this, true)
        // Clearing the title also replaces any title click listener left over from an item bind
        // with a no-op.
        setTitle(this, "")
        cardTrilhoMaisLidasBanner.apply {
            bannerTrilhoQtdeVideos.text =
                String.format(root.context.getString(R.string.trilho_materia_adapter_quantidade_videos), item.listSize)
            setImagem(bannerTrilhoImagemCategoria, item.categoria?.title, item.categoria?.imageUrl)
            setBackGround(root, item.categoria?.backgroundColor)
            // The banner opens the first item of the trail
            root.setOnClickListener {
                // The banner looks up position 0, not its own object. The click only fires when
                // that object is an ItemObject, and the callback receives the banner's position as
                // its index.
                val item = adapterTrilho.atPosition(0)
                if(item is TrilhoObject.ItemObject) onItemClick(item, position)
            }
        }
        Unit
    }

    private fun showBanner(binding: UiCardTrilhoMaisLidasBinding, show: Boolean) = with(binding) {
        // show = true hides the item half and shows the banner half. show = false does the
        // reverse, so exactly one half is visible.
        cardTrilhoMaisLidasItem.root.visibility = if(show.not()) VISIBLE else GONE
        cardTrilhoMaisLidasBanner.root.visibility = if(show.not()) GONE else VISIBLE
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null from atPosition leaves the recycled holder as it was.
        adapterTrilho.atPosition(position)?.let {
            when(it) {
                is TrilhoObject.BannerObject -> onBindBanner(holder, position, it)
                is TrilhoObject.ItemObject -> onBindItem(holder, position, it)
            }
        }
    }

    private fun setBackGround(view: View, hexColor: String?) {
        // A null or unparseable hex string leaves the view's current tint unchanged.
        hexColor?.trim()?.toColorIntOrNull()?.let { colorResource ->
            view.backgroundTintList = ColorStateList.valueOf(colorResource)
        }
    }

    private fun setTitle(holder: UiCardTrilhoMaisLidasBinding, title: String?, titleClick: (View) -> Unit = {}) {
        holder.cardTrilhoMaisLidasTextView.apply {
            text = title
            setOnClickListener { titleClick(it) }
        }
    }

    private fun setImagem(view: ImageView, title: String?, imageUrl: String?, itemClick: (View) -> Unit = {}) {
        // With a null URL, the previous image, content description and click listener stay on a
        // recycled view.
        imageUrl?.let {
            view.loadImage(view.context, imageUrl)
            view.contentDescription = title
            view.setOnClickListener { itemClick(it) }
        }
    }

    private fun setPlayButton(
        holder: UiCardTrilhoMaisLidasBinding, duration: String?, itemClick: (View) -> Unit = {}
    ) = with(holder.cardTrilhoMaisLidasItem) {
        // A null or blank duration hides the whole play group. The listener is attached only when
        // the group is visible.
        if (duration.isNullOrBlank().not()) {
            itemTrilhoPlayGroup.visibility = VISIBLE
            itemTrilhoTextVideoTime.text = duration
            itemTrilhoPlayButton.setOnClickListener { itemClick(it) }
        } else itemTrilhoPlayGroup.visibility = GONE
    }

    class ViewHolder(val binding: UiCardTrilhoMaisLidasBinding) : RecyclerView.ViewHolder(binding.root)
}
