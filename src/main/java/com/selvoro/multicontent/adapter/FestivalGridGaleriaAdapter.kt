/*
 * Shows each gallery image's thumbnail in a grid cell and reports taps by position. lista is fixed
 * at construction, and onBindViewHolder hands each holder its item, the callback and its position,
 * so the index given to onFotoClick matches the image's index in lista.
 */
package com.selvoro.multicontent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.multicontent.databinding.ItemFotoGaleriaBinding
import com.selvoro.multicontent.model.GShowGaleriaFotos

class FestivalGridGaleriaAdapter(
    private val lista: List<GShowGaleriaFotos.ImageData>,
    val context: Context,
    private val listener: ClickFotoCallback
) : RecyclerView.Adapter<FestivalGridGaleriaAdapter.ViewHolder>() {

    interface ClickFotoCallback {
        fun onFotoClick(index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFotoGaleriaBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return lista.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(lista[position], listener, position)
    }

    inner class ViewHolder(private val binding: ItemFotoGaleriaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Loads thumborUrl with the adapter's context and replaces the cell's click listener on
         * every bind, so a recycled view reports only the position it was last bound to.
         */
        fun bind(item: GShowGaleriaFotos.ImageData, listener: ClickFotoCallback, position: Int) =
            with(binding) {
                itemGaleriaFotoGridIv.loadImage(context, item.file.thumborUrl)
                binding.root.setOnClickListener {
                    listener.onFotoClick(position)
                }
            }
    }
}
