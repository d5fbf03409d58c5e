/*
 * Renders one DeviceListItem into the cell layout and sends taps on the whole row to the caller's
 * onSelect. bind is the only entry point. It uses the item's type to pick the title, text colour,
 * icon, icon tint and which views show, reading strings and text colours through ResourceLoader
 * and icon tints through ContextCompat. Types with no icon, SEARCH and CONNECTING, show a progress
 * bar in the icon's place.
 */
package tv.com.selvoro.globocastsdk.view.deviceList.listView

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.cell_device_list_item.view.*
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.ResourceLoader

internal class DeviceListItemCellView(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each call resets every visibility, the title and the text colour, so a recycled holder keeps
     * nothing of its old row. Icon and tint are reassigned only when the type has an icon, which
     * is also the only case where the image view is visible.
     */
    fun bind(item: DeviceListItem, isLastItem: Boolean, onSelect: (DeviceListItem) -> Unit) {
        // The final row hides its separator, so no line is drawn below the list's end.
        itemView.separator_line_view.visibility = visibility(isLastItem.not())

        itemView.device_name_textview.text = getTitle(item)

        // Only CONNECTING rows show the connecting label, next to the spinner shown below.
        itemView.connecting_textview.visibility = visibility(item.type == DeviceListItem.Type.CONNECTING)

        getServiceImageViewResource(item)?.let { serviceImageResource ->
            itemView.device_service_imageview.colorFilter = iconColorFilter(item)
            itemView.device_service_imageview.setImageResource(serviceImageResource)
        }

        // Exactly one of icon and spinner is visible, since both checks test the same null result.
        itemView.device_service_imageview.visibility = visibility(getServiceImageViewResource(item) != null)
        itemView.device_search_progressbar.visibility = visibility(getServiceImageViewResource(item) == null)

        itemView.device_name_textview.setTextColor(textColor(item))

        // The listener is replaced on every bind and passes the item captured now, not the
        // holder's position.
        itemView.setOnClickListener {
            onSelect(item)
        }
    }

    /**
     * Null means the type has no icon, and bind shows the progress bar instead.
     */
    private fun getServiceImageViewResource(item: DeviceListItem): Int? {
        return when (item.type) {
            DeviceListItem.Type.DEVICE -> R.drawable.ic_icon_chromecast_idle
            DeviceListItem.Type.CONNECTED -> R.drawable.ic_icon_chromecast_casting
            DeviceListItem.Type.TRY_AGAIN -> R.drawable.ic_icon_refresh
            DeviceListItem.Type.CANCEL -> R.drawable.ic_icon_cancel
            else -> null
        }
    }

    /**
     * Fixed-text types read a string resource, and all other types show the device name. Each case
     * falls back to an empty string when the resource or device is missing.
     */
    private fun getTitle(item: DeviceListItem): String {
        return when (item.type) {
            DeviceListItem.Type.SEARCH -> ResourceLoader.string(R.string.device_list_searching_devices) ?: ""
            DeviceListItem.Type.TRY_AGAIN -> ResourceLoader.string(R.string.device_list_try_again) ?: ""
            DeviceListItem.Type.CANCEL -> ResourceLoader.string(R.string.device_list_cancel) ?: ""
            else -> item.device?.name ?: ""
        }
    }

    /**
     * A null colour falls back to 0, which as an ARGB int is fully transparent text.
     */
    private fun textColor(item: DeviceListItem): Int {
        return when (item.type) {
            DeviceListItem.Type.SEARCH -> ResourceLoader.color(R.color.device_list_item_searching_text_color)
            DeviceListItem.Type.CONNECTING -> ResourceLoader.color(R.color.device_list_item_connecting_device_text_color)
            DeviceListItem.Type.CONNECTED -> ResourceLoader.color(R.color.device_list_item_connected_device_text_color)
            else -> ResourceLoader.color(R.color.device_list_item_device_text_color)
        } ?: 0
    }

    /**
     * SRC_ATOP paints the chosen colour wherever the drawable is opaque, replacing its own
     * colours. Only CONNECTED gets the connected colour.
     */
    private fun iconColorFilter(item: DeviceListItem): ColorFilter {
        return when (item.type) {
            DeviceListItem.Type.CONNECTED -> ContextCompat.getColor(
                itemView.context, R.color.device_list_item_icon_connected_color
            )
            else -> ContextCompat.getColor(
                itemView.context, R.color.device_list_item_icon_default_color
            )
        }.let { color -> PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
    }

    /**
     * Hidden views use GONE, so they take no layout space.
     */
    private fun visibility(isVisible: Boolean): Int {
        return if (isVisible) View.VISIBLE else View.GONE
    }
}
