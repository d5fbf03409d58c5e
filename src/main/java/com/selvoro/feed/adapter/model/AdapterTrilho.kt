/*
 * Maps a source list into rail entries, cut to the banner's maxItensLista, and serves them by
 * position, where any position past that limit yields the banner.
 */
package com.selvoro.feed.adapter.model

import com.selvoro.feed.model.Categoria

class AdapterTrilho<T>(
    list: List<T>,
    private val get : (T) -> TrilhoObject,
    private val showBanner: TrilhoObject.BannerObject? = null
) {
    private val listaFinal = list.take(showBanner?.maxItensLista ?: list.size).map { get(it) }
    /**
     * Distinct categories of item entries only, recomputed on every read.
     */
    val categorias : List<Categoria?> get() = listaFinal.filterIsInstance<TrilhoObject.ItemObject>().map { it.categoria }.toSet().toList()
    private val listSize = list.size

    fun atPosition(position: Int) : TrilhoObject? {
        // With 10 items and maxItensLista 4, size() is 5 and position 4 returns the banner copied
        // with listSize 10.
        return if (isBanner(position)) showBanner?.copy(listSize = listSize) else listaFinal[position]
    }

    fun size() : Int {
        // one extra slot for the banner when the list is cut at maxItensLista
        return showBanner?.maxItensLista?.takeIf { it < listSize }?.let { it + 1 } ?: listSize
    }

    private fun isBanner(position: Int) : Boolean {
        return showBanner != null && showBanner.maxItensLista < (position+1)
    }
}
