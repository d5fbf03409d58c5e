/*
 * Feeds DeviceListItem entries into a RecyclerView, inflating one row layout per holder and giving
 * each holder the shared click listener. The context is taken from the parent in
 * onCreateViewHolder, which RecyclerView runs before any bind, so onBindViewHolder can pass it on.
 * additionalParameters is handed to every holder on each bind.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.DevicesContracts

internal class DeviceListAdapter(
    var items: List<DeviceListItem>,
    val listener: DevicesContracts.Listener
) : RecyclerView.Adapter<DeviceListViewHolder>() {

    var additionalParameters: Map<String, String?> = mapOf()

    /**
     * Reading this before the first onCreateViewHolder would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.view_device_list_item, parent, false)
        return DeviceListViewHolder(view, listener).also {
            context = parent.context
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, context, additionalParameters)
    }

}
