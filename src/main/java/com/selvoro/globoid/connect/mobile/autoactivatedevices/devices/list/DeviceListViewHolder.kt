/*
 * Shows one device's name in a list row. A tap publishes an analytics hit and asks the listener to
 * activate that device by its id. bind runs again each time the holder is reused for another item.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.DevicesContracts

internal class DeviceListViewHolder(
    val view: View,
    val listener: DevicesContracts.Listener
) : RecyclerView.ViewHolder(view) {

    private var additionalParameters: Map<String, String?> = mapOf()
    private lateinit var context: Context

    fun bind(item: DeviceListItem, context: Context, additionalParameters: Map<String, String?>) {
        this.context = context
        this.additionalParameters = additionalParameters
        view.findViewById<AppCompatTextView>(R.id.device_name).text = item.deviceName
        // A new listener replaces the old one on every bind, so a recycled row never sends the id
        // of the item it showed before.
        view.setOnClickListener {
            EventBus.publisher.publish(HitEventType.AUTO_ACTIVATE_DEVICE_TV)
            listener.tryActivateDevice(item.id)
        }
    }

}
