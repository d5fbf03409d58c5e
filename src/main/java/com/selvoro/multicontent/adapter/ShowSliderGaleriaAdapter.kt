/*
 * Shows gallery photos using each item's image.slide URL, loaded through loadImage with the
 * adapter's context. Unlike the grid adapter, a tap reports no index: any row calls
 * clickFotoSelecionada on the OnClick listener. ViewHolder is an inner class so it can reach the
 * adapter's context.
 */
package com.selvoro.multicontent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.multicontent.databinding.ItemFotoSelecionadaBinding
import com.selvoro.multicontent.model.GshowShowGaleriaFotos

class ShowSliderGaleriaAdapter(
    private val lista: List<GshowShowGaleriaFotos.ImageData>,
    val context: Context,
    private val listener: OnClick,
) : RecyclerView.Adapter<ShowSliderGaleriaAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemFotoSelecionadaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int =
        lista.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(lista[position])

    inner class ViewHolder(private val binding: ItemFotoSelecionadaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GshowShowGaleriaFotos.ImageData) {
            binding.apply {
                // Loads the slide URL, not the file.thumborUrl used by the grid adapter for the
                // same ImageData type.
                itemGaleriaFotoGridIv.loadImage(context, item.image.slide)
                root.setOnClickListener {
                    // No position is passed, so the host cannot tell which photo was tapped from
                    // this callback alone.
                    listener.clickFotoSelecionada()
                }
            }
        }

    }

    interface OnClick {
        fun clickFotoSelecionada()
    }

}
