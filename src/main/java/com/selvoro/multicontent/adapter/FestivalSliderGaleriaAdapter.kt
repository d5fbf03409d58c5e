/*
 * Shows each gallery image as a full slide using its portrait rendition. Unlike the grid adapter,
 * a tap carries no position: every item calls the same clickFotoSelecionada, so the listener is
 * not told which slide was tapped.
 */
package com.selvoro.multicontent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.multicontent.databinding.ItemFotoSelecionadaBinding
import com.selvoro.multicontent.model.GShowGaleriaFotos

class FestivalSliderGaleriaAdapter(
    private val lista: List<GShowGaleriaFotos.ImageData>,
    val context: Context,
    private val listener: OnClick
) : RecyclerView.Adapter<FestivalSliderGaleriaAdapter.ViewHolder>() {

    interface OnClick {
        fun clickFotoSelecionada()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFotoSelecionadaBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return lista.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(lista[position])
    }

    inner class ViewHolder(private val binding: ItemFotoSelecionadaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Uses image.slide.portrait rather than the grid's file.thumborUrl, and sets the click
         * listener again on each bind, which replaces the one set for a previous item.
         */
        fun bind(item: GShowGaleriaFotos.ImageData) = with(binding) {
            itemGaleriaFotoGridIv.loadImage(context, item.image.slide.portrait)
            binding.root.setOnClickListener {
                listener.clickFotoSelecionada()
            }
        }
    }
}
