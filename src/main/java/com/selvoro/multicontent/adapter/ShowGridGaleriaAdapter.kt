/*
 * Shows gallery photos as thumbnails, loading each item's file.thumborUrl through loadImage with
 * the adapter's context. Each row reports its position to the ClickFotoCallback, which lets the
 * host act on the tapped photo by index. ViewHolder is an inner class so it can reach the
 * adapter's context.
 */
package com.selvoro.multicontent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.multicontent.databinding.ItemFotoGaleriaBinding
import com.selvoro.multicontent.model.GshowShowGaleriaFotos

class ShowGridGaleriaAdapter(
    private val lista: List<GshowShowGaleriaFotos.ImageData>,
    val context: Context,
    private val listener: ClickFotoCallback
) : RecyclerView.Adapter<ShowGridGaleriaAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemFotoGaleriaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int =
        lista.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(lista[position], listener, position)

    inner class ViewHolder(private val binding: ItemFotoGaleriaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GshowShowGaleriaFotos.ImageData, listener: ClickFotoCallback, position: Int) {
            binding.apply {
                itemGaleriaFotoGridIv.loadImage(context, item.file.thumborUrl)
                root.setOnClickListener {
                    // The index passed is the position given at bind time, the same index used to
                    // read lista.
                    listener.onFotoClick(position)
                }
            }
        }

    }

    /**
     * Implemented by the host, which receives the index of the tapped photo in the list passed to
     * this adapter.
     */
    interface ClickFotoCallback {
        fun onFotoClick(index: Int)
    }

}
