/*
 * Binds the entries of an AdapterTrilho into a RecyclerView, where every row is inflated from one
 * card layout that holds both an item view and a banner view. onBindViewHolder fetches the object
 * at each position and sends banners to onBindBanner and items to onBindItem. Each of these starts
 * with showBanner, so only one of the two sub-views is visible. Small setter helpers then fill in
 * text, images, tint and click listeners, and clicks reach onTitleClick or onItemClick with the
 * item and its adapter position.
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
import com.selvoro.feed.databinding.UiCardTrilhoMateriaBinding
import com.selvoro.feed.model.Categoria

/*
*  @param: adapterTrilho -> objeto do tipo AdapterTrilho com os itens (banner ou materia) do trilho
* */
class TrilhoMateriaAdapter(
    val adapterTrilho: AdapterTrilho<*>,
    val isList: Boolean = false,
    val onTitleClick: (TrilhoObject.ItemObject, Int) -> Unit = { _, _ -> },
    val onItemClick: (TrilhoObject.ItemObject, Int) -> Unit = { _, _ -> },
): RecyclerView.Adapter<TrilhoMateriaAdapter.ViewHolder>() {

    // The count comes from adapterTrilho, so the adapter holds no list of its own.
    override fun getItemCount(): Int = adapterTrilho.size()

    // A single holder type serves both banners and items, because the layout contains both
    // sub-views.
    class ViewHolder(val binding: UiCardTrilhoMateriaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = UiCardTrilhoMateriaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = adapterTrilho.atPosition(position)) {
            is TrilhoObject.BannerObject -> onBindBanner(holder, position, item)
            is TrilhoObject.ItemObject -> onBindItem(holder, position, item)
            // A null entry binds nothing, so a recycled holder keeps whatever it showed before.
            null -> {}
        }
    }

    // populando o view com propriedade necessarios
    private fun onBindItem(holder: ViewHolder, position: Int, item: TrilhoObject.ItemObject) {
        val binding = holder.binding
        showBanner(binding, false)
        setOrder(binding, position, isList)

        val context = binding.root.context
        setPlayButton(binding, item.getDuration(context)) { onItemClick(item, position) }
        setImagem(
            binding.cardTrilhoMateriaItem.itemTrilhoImage,
            item.title,
            item.imageUrl?.trim(),
        ) { onItemClick(item, position) }
        // The category badge only shows when the rail has more than one category, for example two
        // categories show it and one hides it.
        setMiniJujuba(
            item.categoria,
            binding.cardTrilhoMateriaItem.itemTrilhoJujuba,
            adapterTrilho.categorias.size > 1
        )
        // Clicks on the title go to onTitleClick, while image and play clicks go to onItemClick.
        setTitle(binding, item.title) { onTitleClick(item, position) }
    }

    /*
    * Recebe o hexadecimal da cor aplica no background do view
    * */
    private fun setBackGround(view: View?, hexColor: String?) {
        // Returns early when the hex is null or toColorIntOrNull gives null, so the view's current
        // tint is kept.
        val intColor = hexColor?.trim()?.toColorIntOrNull() ?: return
        view?.apply {
            backgroundTintList = ColorStateList.valueOf(intColor)
        }
    }

    /*
    * Mostra a ordem do item no trilho (posicao + 1), visivel apenas quando isList.
    * */
    private fun setOrder(binding: UiCardTrilhoMateriaBinding, position: Int, isList: Boolean) {
        binding.cardTrilhoMateriaItem.itemTrilhoTextOrdem.apply {
            // The position is zero-based, so position 0 shows "1"; the text is set even when the
            // view is hidden.
            text = (position + 1).toString()
            visibility = if (isList) View.VISIBLE else View.GONE
        }
    }

    /*
    * Define o title
    * e o clique no title
    * */
    private fun setTitle(
        binding: UiCardTrilhoMateriaBinding,
        title: String?,
        titleClick: (View) -> Unit = {}
    ) {
        binding.cardTrilhoMateriaTextView.apply {
            text = title
            // The default empty lambda still replaces any listener from an earlier bind, so a
            // banner row does not keep an old title click.
            setOnClickListener(titleClick)
        }
    }

    /*
    * Configura uma mini imagem da categoria
    * se tiver mais de uma categoria o mini jujuba ira aparecer
    * */
    private fun setMiniJujuba(
        categoria: Categoria?,
        itemTrilhoJujuba: ImageView,
        isVisible: Boolean
    ) {
        itemTrilhoJujuba.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
            // When the badge is hidden, its image and tint are left as they were.
            if (isVisible) {
                setImagem(
                    itemTrilhoJujuba,
                    categoria?.title,
                    categoria?.imageUrl,
                )
                setBackGround(
                    itemTrilhoJujuba,
                    categoria?.backgroundColor,
                )
            }
        }
    }

    /* Configura o botao de play */
    private fun setPlayButton(
        binding: UiCardTrilhoMateriaBinding,
        duration: String?,
        itemClick: (View) -> Unit = {},
    ) {
        binding.cardTrilhoMateriaItem.apply {
            if (!duration.isNullOrBlank()) {
                itemTrilhoPlayGroup.visibility = View.VISIBLE
                itemTrilhoTextVideoTime.text = duration
                itemTrilhoPlayButton.setOnClickListener(itemClick)
            } else {
                // In this branch the play button's listener is left as is, but the whole group is
                // hidden.
                itemTrilhoPlayGroup.visibility = View.GONE
            }
        }
    }

    /*   Carrega a imagem quando houver url
    * */
    private fun setImagem(
        view: ImageView,
        title: String?,
        imageUrl: String?,
        itemClick: (View) -> Unit = {},
    ) {
        // When imageUrl is null, nothing on the view changes: no load, no content description and
        // no listener. Item URLs are trimmed by the caller, but category URLs are not.
        imageUrl?.let {
            view.loadImage(view.context, imageUrl)
            view.contentDescription = title
            view.setOnClickListener(itemClick)
        }
    }

    /*
    * Popula o banner com a quantidade de videos e a imagem da categoria
    * */
    private fun onBindBanner(holder: ViewHolder, position: Int, item: TrilhoObject.BannerObject) {
        val binding = holder.binding
        showBanner(binding, true)
        // The title is cleared so a recycled item row does not show its old title above the
        // banner.
        setTitle(binding, "")
        binding.cardTrilhoMateriaBanner.apply {
            // The video count is listItem.listSize passed to String.format on the resource string.
            bannerTrilhoQtdeVideos.text = root.context
                .getString(R.string.trilho_materia_adapter_quantidade_videos)
                .format(item.listSize)
            setImagem(
                bannerTrilhoImagemCategoria,
                item.categoria?.title,
                item.categoria?.imageUrl,
            )
            setBackGround(
                root,
                item.categoria?.backgroundColor
            )
            root.setOnClickListener {
                // The click uses the entry at position 0 of the rail. If that entry is not an
                // ItemObject, for example a banner or null, the click does nothing.
                val itemObj = adapterTrilho.atPosition(0).let { value ->
                    if (value is TrilhoObject.ItemObject) value else return@setOnClickListener
                }
                // The item comes from position 0, but the position passed is the banner's own
                // adapter position.
                onItemClick(itemObj, position)
            }
        }
    }

    /* Mostra o banner dependendo da logica passada
    * mostra o item se n ser true*/
    private fun showBanner(binding: UiCardTrilhoMateriaBinding, show: Boolean) {
        // The two roots are always set to opposite visibility, so exactly one of them shows.
        binding.cardTrilhoMateriaItem.root.visibility = if (!show) View.VISIBLE else View.GONE
        binding.cardTrilhoMateriaBanner.root.visibility = if (!show) View.GONE else View.VISIBLE
    }
}
