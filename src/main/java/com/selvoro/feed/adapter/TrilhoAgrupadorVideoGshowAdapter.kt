/*
 * Binds each position of an AdapterTrilho to one card layout that holds both an item subview and a
 * banner subview. Each bind shows one of them, hides the other, and fills it from either an
 * ItemObject or a BannerObject. Item binds wire the play button, image and title to onItemClick
 * with that item and its position. Banner binds show a video count, category art and tint, and
 * send clicks to the footer link or to the rail's first item. Since holders are recycled, each
 * bind sets the visibility of both subviews again.
 */
package com.selvoro.feed.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.feed.R
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject.BannerObject
import com.selvoro.feed.adapter.model.TrilhoObject.ItemObject
import com.selvoro.feed.databinding.UiCardTrilhoAgrupadorVideosGshowBinding

internal class TrilhoAgrupadorVideoGshowAdapter(
    val adapterTrilho: AdapterTrilho<*>,
    val isList: Boolean = false,
    val onItemClick: (ItemObject, position: Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<TrilhoAgrupadorVideoGshowAdapter.ViewHolder>() {

    class ViewHolder(
        val binding: UiCardTrilhoAgrupadorVideosGshowBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterTrilho.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UiCardTrilhoAgrupadorVideosGshowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let { binding -> ViewHolder(binding) }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When atPosition returns null, the holder is left exactly as it was last bound.
        val trilhoObject = adapterTrilho.atPosition(position) ?: return
        when (trilhoObject) {
            is BannerObject -> onBindBanner(holder, position, trilhoObject)
            is ItemObject -> onBindItem(holder, position, trilhoObject)
        }
    }

    private fun onBindItem(holder: ViewHolder, position: Int, item: ItemObject) {
        val binding = holder.binding
        // This must run first, because a recycled holder may last have shown a banner.
        binding.showBanner(false)
        // A null or blank duration hides the whole play group instead of showing empty text.
        setPlayButton(binding, item.getDuration(binding.root.context)) { onItemClick(item, position) }
        setImagem(
            binding.cardTrilhoAgrupadorVideosGshowItem.itemTrilhoImage,
            item.title,
            item.imageUrl?.trim()
        ) { onItemClick(item, position) }
        setTitle(binding, item.title) { onItemClick(item, position) }

        // The badge and order text are always hidden for this rail, whatever the item holds.
        binding.cardTrilhoAgrupadorVideosGshowItem.itemTrilhoJujuba.visibility = View.GONE
        binding.cardTrilhoAgrupadorVideosGshowItem.itemTrilhoTextOrdem.visibility = View.GONE
    }

    private fun onBindBanner(holder: ViewHolder, position: Int, item: BannerObject) {
        val binding = holder.binding
        binding.showBanner(true)
        // Clears the shared title. The default empty lambda replaces any title click listener left
        // by an earlier item bind.
        setTitle(binding, "")
        binding.cardTrilhoAgrupadorVideosGshowBanner.run {
            bannerTitle.text = root.context.getString(R.string.banner_trilho_chamada_ver_todos_os_videos)
            bannerTrilhoQtdeVideos.text = root.context.getString(
                R.string.trilho_materia_adapter_quantidade_videos
            ).let {
                // listSize fills the resource's format placeholder, using the default locale.
                String.format(it, item.listSize)
            }
            setImagem(
                bannerTrilhoImagemCategoria,
                item.categoria?.title,
                item.categoria?.imageUrl,
            )
            setBackGround(
                root,
                item.categoria?.backgroundColor
                    ?: root.context.getString(R.color.banner_vale_o_play),
            )

            // Opens the footer link when present, otherwise the first item of the rail
            root.setOnClickListener {
                // The footer item carries only title and url. The banner's own position is passed,
                // not 0. If there is no footer url and position 0 is not an ItemObject, the click
                // does nothing.
                item.takeIf { banner -> banner.footer?.url != null }
                    ?.let { banner ->
                        onItemClick(
                            ItemObject(title = banner.footer?.title, url = banner.footer?.url),
                            position
                        )
                    } ?: run {
                    (adapterTrilho.atPosition(0) as? ItemObject)
                        ?.let { trilho -> onItemClick(trilho, position) }
                }
            }
        }
    }

    private fun UiCardTrilhoAgrupadorVideosGshowBinding.showBanner(show: Boolean) {
        // For show = true, the item root becomes gone and the banner root visible; for false, the
        // reverse. Exactly one of them is shown.
        this.cardTrilhoAgrupadorVideosGshowItem.root.isVisible = show.not()
        this.cardTrilhoAgrupadorVideosGshowBanner.root.isGone = show.not()
    }

    private fun setBackGround(view: View?, hexColor: String?) {
        // The value is trimmed before parsing. A null or unparsable color leaves the current tint
        // unchanged.
        hexColor?.trim()?.toColorIntOrNull()?.let {
            view?.backgroundTintList = ColorStateList.valueOf(it)
        }
    }

    private fun setTitle(
        binding: UiCardTrilhoAgrupadorVideosGshowBinding,
        title: String?,
        titleClick: (View) -> Unit = { }
    ) {
        binding.cardTrilhoMaisLidasTextView.text = title
        // The listener is set on every call, so a title tap follows the most recent bind.
        binding.cardTrilhoMaisLidasTextView.setOnClickListener { titleClick.invoke(it) }
    }

    private fun setImagem(
        imageView: ImageView,
        title: String?,
        imageUrl: String?,
        itemClick: (View) -> Unit = { }
    ) {
        // When imageUrl is null, the image, its content description and its listener are not
        // touched.
        imageUrl?.apply {
            imageView.loadImage(imageView.context, this)
            imageView.contentDescription = title
            imageView.setOnClickListener { itemClick.invoke(it) }
        }
    }

    private fun setPlayButton(
        binding: UiCardTrilhoAgrupadorVideosGshowBinding,
        duration: String?,
        itemClick: (View) -> Unit = { }
    ) {
        binding.cardTrilhoAgrupadorVideosGshowItem.run {
            // A value such as "  " counts as blank and takes the hide branch.
            if (duration.isNullOrBlank().not()) {
                itemTrilhoPlayGroup.visibility = View.VISIBLE
                itemTrilhoTextVideoTime.text = duration
                itemTrilhoPlayButton.setOnClickListener { itemClick.invoke(it) }
            } else {
                itemTrilhoPlayGroup.visibility = View.GONE
            }
        }
    }
}
