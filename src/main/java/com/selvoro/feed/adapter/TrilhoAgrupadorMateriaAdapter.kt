/*
 * Binds each element of an AdapterTrilho into one shared card layout that holds both an item view
 * and a banner view, and shows only the one that fits the element's type. Item elements get an
 * image, a title and a play button that appears only when there is a duration. Each of these
 * forwards a click to onItemClick with the element and its position. Banner elements get a
 * category image, a background tint parsed from a hex string and a "see more" label. A click on
 * the banner forwards either its footer link, wrapped as a new ItemObject, or the rail's first
 * element.
 */
package com.selvoro.feed.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.feed.R
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject
import com.selvoro.feed.databinding.UiCardTrilhoAgrupadorMateriaBinding

/**
 * The onItemClick callback defaults to a no-op, so an adapter built without it still binds but
 * ignores taps.
 */
class TrilhoAgrupadorMateriaAdapter(
    val adapterTrilho: AdapterTrilho<*>,
    val isList: Boolean = false,
    val onItemClick: (item: TrilhoObject.ItemObject, position: Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<TrilhoAgrupadorMateriaAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return adapterTrilho.size()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = UiCardTrilhoAgrupadorMateriaBinding.inflate(
            inflater,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Element type picks the bind path, and a null element leaves the holder untouched.
        when (val itemTrilho = adapterTrilho.atPosition(position)) {
            is TrilhoObject.BannerObject -> onBindBanner(holder, position, itemTrilho)
            is TrilhoObject.ItemObject -> onBindItem(holder, position, itemTrilho)
            null -> {}
        }
    }

    private fun onBindItem(
        holder: ViewHolder,
        position: Int,
        item: TrilhoObject.ItemObject
    ) = with(holder.binding) {
        // Both element kinds use the same holder layout, so every bind must set which half is
        // visible, or a recycled holder keeps showing the other half.
        showBanner(false)
        // Duration and image clicks both report the same item and adapter position as a title
        // click.
        setPlayButton(
            duration = item.getDuration(root.context)
        ) {
            onItemClick(item, position)
        }
        setImagem(
            view = cardTrilhoAgrupadorMateriaItem.itemTrilhoImage,
            title = item.title,
            imageUrl = item.imageUrl?.trim()
        ) {
            onItemClick(item, position)
        }
        setTitle(item.title) {
            onItemClick(item, position)
        }

        //NAO APRESENTO
        cardTrilhoAgrupadorMateriaItem.itemTrilhoJujuba.visibility = View.GONE
        cardTrilhoAgrupadorMateriaItem.itemTrilhoTextOrdem.visibility = View.GONE
    }

    private fun onBindBanner(
        holder: ViewHolder,
        position: Int,
        item: TrilhoObject.BannerObject
    ) = with(holder.binding) {
        showBanner(true)
        // Clears the title text left by an item bind and replaces its click listener with the
        // default no-op.
        setTitle("")

        cardTrilhoAgrupadorMateriaBanner.run {
            bannerTitle.setText(
                root.context.getString(R.string.banner_trilho_chamada_ver_mais_materias_relacionadas)
            )
            // The format string is filled with the footer title, or with an empty string when the
            // footer or its title is null.
            bannerTrilhoQtdeVideos.setText(
                String.format(
                    root.context.getString(R.string.trilho_materia_adapter_ver_mais),
                    item.footer?.title.orEmpty()
                )
            )
            setImagem(
                view = bannerTrilhoImagemCategoria,
                title = item.categoria?.title,
                imageUrl = item.categoria?.imageUrl
            )
            // A missing category colour falls back to a colour resource read as text, so it goes
            // through the same hex parsing in setBackGround.
            setBackGround(
                root,
                item.categoria?.backgroundColor
                    ?: root.context.getString(R.color.banner_vale_o_play)
            )
            root.setOnClickListener {
                // Without a footer link, fall back to the first item of the rail
                if (item.footer?.url == null || item.footer?.url.isNullOrEmpty()) {
                    // The fallback reports element 0 but passes the banner's own position, and
                    // does nothing when element 0 is itself a banner.
                    adapterTrilho.atPosition(0)?.run {
                        if (this is TrilhoObject.ItemObject) {
                            onItemClick(this, position)
                        }
                    }
                    return@setOnClickListener
                }
                // Reaching this point means footer had a non-empty url, so the footer
                // itself is non-null.
                onItemClick(
                    TrilhoObject.ItemObject(
                        title = item.footer!!.title,
                        url = item.footer!!.url
                    ),
                    position
                )
            }
        }
    }

    private fun UiCardTrilhoAgrupadorMateriaBinding.showBanner(
        show: Boolean
    ) {
        // For example, show = true gives an item half of GONE and a banner half of VISIBLE, and
        // false gives the reverse.
        cardTrilhoAgrupadorMateriaItem.root.visibility = if (show) View.GONE else View.VISIBLE
        cardTrilhoAgrupadorMateriaBanner.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setBackGround(
        view: View?,
        hexColor: String?,
    ) {
        // The value is trimmed before parsing. A null or unparseable value leaves the view's
        // existing tint in place.
        val color = hexColor?.trim()?.toColorIntOrNull()
        color?.let {
            view?.backgroundTintList = ColorStateList.valueOf(it)
        }
    }

    private fun UiCardTrilhoAgrupadorMateriaBinding.setTitle(
        title: String? = "",
        titleClick: (view: View) -> Unit = {},
    ) = with(cardTrilhoAgrupadorMateriaTextView) {
        text = title
        setOnClickListener {
            titleClick(it)
        }
    }

    private fun setImagem(
        view: ImageView,
        title: String?,
        imageUrl: String?,
        itemClick: (view: View) -> Unit = {},
    ) {
        // With a null URL, the image, content description and click listener are all left as they
        // were.
        imageUrl?.let { nonNullImageUrl ->
            view.loadImage(view.context, nonNullImageUrl)
            view.contentDescription = title
            view.setOnClickListener {
                itemClick(it)
            }
        }
    }

    private fun UiCardTrilhoAgrupadorMateriaBinding.setPlayButton(
        duration: String?,
        itemClick: (view: View) -> Unit = {},
    ) = with(cardTrilhoAgrupadorMateriaItem) {
        // A null, empty or whitespace-only duration hides the whole play group, so neither the
        // time nor the button shows.
        if (!duration.isNullOrBlank()) {
            itemTrilhoPlayGroup.visibility = View.VISIBLE
            itemTrilhoTextVideoTime.text = duration
            itemTrilhoPlayButton.setOnClickListener {
                itemClick(it)
            }
        } else {
            itemTrilhoPlayGroup.visibility = View.GONE
        }
    }

    // The holder only keeps the binding that the bind helpers use as their receiver.
    class ViewHolder(
        val binding: UiCardTrilhoAgrupadorMateriaBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
