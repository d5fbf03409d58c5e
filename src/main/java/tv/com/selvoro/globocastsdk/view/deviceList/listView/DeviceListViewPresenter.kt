/*
 * Adapter for the device list that also attaches itself to the given RecyclerView, turning device
 * lists and connection events into rows. Callers push state through the display methods. Each
 * rebuilds data, the rows the cells bind, from the stored devices and selectedDevice, except
 * displayTryAgain, which swaps in a fixed try-again pair. Row taps return through onSelectItem,
 * which updates state and reports to a weakly held Listener. A touch listener drops taps while a
 * SEARCH, CONNECTING or CONNECTED row is shown, and onDestroy clears the listener reference so no
 * later tap reaches it.
 */
package tv.com.selvoro.globocastsdk.view.deviceList.listView

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.core.deviceService.Device

internal class DeviceListViewPresenter(
    view: RecyclerView?,
    listener: Listener
) : RecyclerView.Adapter<DeviceListItemCellView>() {

    /**
     * Weak, so this adapter does not keep the listener alive; callbacks are skipped once it is
     * collected or cleared.
     */
    private val listener: WeakReference<Listener>
    /**
     * Last list from displayList, kept so selection changes and try-again can rebuild rows from
     * it.
     */
    private var devices = emptyList<Device>()
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read only this list.
     */
    private var data = emptyList<DeviceListItem>()
    /**
     * The CONNECTING or CONNECTED row, or null; makeListState uses it to restyle the device with
     * the same id.
     */
    private var selectedDevice: DeviceListItem? = null

    init {
        this.listener = WeakReference(listener)
        view?.apply {
            adapter = this@DeviceListViewPresenter
            // Swallows taps (but not scrolling) while searching or connecting
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // Only ACTION_UP outside a drag is intercepted while blocking, so the list keeps
                // the gesture and can still scroll, but no row receives the tap.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return if (e.action != MotionEvent.ACTION_UP ||
                        rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        false
                    } else {
                        shouldBlockItemSelection()
                    }
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }
    }

    fun onDestroy() {
        listener.clear()
    }

    /**
     * An empty list yields a single SEARCH row, whatever is selected.
     */
    fun displayList(devices: List<Device>) {
        this.devices = devices
        data = makeListState(devices)

        notifyDataSetChanged()
    }

    fun displayConnectingDevice(device: Device?) {
        setConnectingDevice(device)
    }

    /**
     * A non-null device becomes CONNECTED, so makeListState shows that row alone. Null clears the
     * selection and brings back the full list.
     */
    fun displayConnectedDevice(device: Device?) {
        val listItem = device?.let {
            DeviceListItem(DeviceListItem.Type.CONNECTED, device)
        }
        setSelectedItem(listItem)
    }

    /**
     * Leaves devices and selectedDevice as they are, so tapping TRY_AGAIN can restore the previous
     * rows.
     */
    fun displayTryAgain() {
        data = makeTryAgainState()
        notifyDataSetChanged()
    }

    /**
     * One layout serves every row; the cell picks its look from the item's type, not from
     * viewType.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DeviceListItemCellView {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.cell_device_list_item, viewGroup, false)
        return DeviceListItemCellView(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == data.size)
            DeviceListItem.Type.SEARCH.ordinal
        else
            DeviceListItem.Type.DEVICE.ordinal
    }

    override fun onBindViewHolder(viewHolder: DeviceListItemCellView, index: Int) {
        // isLastItem lets the cell hide its separator on the final row.
        val isLastItem = index == itemCount - 1
        viewHolder.bind(data[index], isLastItem) { onSelectItem(it) }
    }

    /**
     * Taps on SEARCH, CONNECTING and CONNECTED rows do nothing here.
     */
    private fun onSelectItem(item: DeviceListItem) {
        when (item.type) {
            DeviceListItem.Type.DEVICE -> {
                // A DEVICE row without a device is ignored. Otherwise the row turns CONNECTING
                // before the listener hears of the tap.
                item.device?.let {
                    setConnectingDevice(it)
                    listener.get()?.onClickDeviceCell(it)
                }
            }
            DeviceListItem.Type.TRY_AGAIN -> {
                // Rows are rebuilt from the stored devices first, so the try-again pair is gone
                // before the listener is told.
                displayList(devices)
                listener.get()?.onClickTryAgain()
            }
            DeviceListItem.Type.CANCEL -> {
                listener.get()?.onClickCancel()
            }
            else -> {
            }
        }
    }

    private fun setConnectingDevice(device: Device?) {
        val listItem = device?.let {
            DeviceListItem(
                DeviceListItem.Type.CONNECTING,
                device
            )
        }
        setSelectedItem(listItem)
    }

    /**
     * Example: with devices A, B, C and B selected as CONNECTING, the rows are DEVICE A,
     * CONNECTING B, DEVICE C. If B is CONNECTED, the only row is CONNECTED B, even when B is
     * absent from the list. Rows match the selection by id only.
     */
    private fun makeListState(data: List<Device>): List<DeviceListItem> {
        return if (data.isEmpty()) {
            listOf(DeviceListItem(DeviceListItem.Type.SEARCH, null))
        } else when {
            selectedDevice?.type == DeviceListItem.Type.CONNECTED -> {
                listOfNotNull(selectedDevice)
            }
            else -> {
                data.map {
                    if (it.id == selectedDevice?.device?.id) {
                        val selectItemType = selectedDevice?.type ?: DeviceListItem.Type.DEVICE
                        DeviceListItem(selectItemType, it)
                    } else {
                        DeviceListItem(DeviceListItem.Type.DEVICE, it)
                    }
                }
            }
        }
    }

    private fun makeTryAgainState(): List<DeviceListItem> {
        return listOf(
            DeviceListItem(DeviceListItem.Type.TRY_AGAIN, null),
            DeviceListItem(DeviceListItem.Type.CANCEL, null)
        )
    }

    /**
     * Both indexes are found in the old rows by data-class equality, before data is rebuilt. A new
     * CONNECTING item equals no old DEVICE row, so newIndex is -1 unless that exact item is
     * already shown, and the whole list refreshes. Only indexes above 0 get single-row updates.
     */
    private fun setSelectedItem(item: DeviceListItem?) {
        val oldIndex = selectedDevice?.let { data.indexOf(it) } ?: -1
        val newIndex = item?.let { data.indexOf(it) } ?: -1
        selectedDevice = item

        data = makeListState(devices)

        if (oldIndex > 0) {
            notifyItemChanged(oldIndex)
        }
        if (newIndex > 0) {
            notifyItemChanged(newIndex)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Checks row types rather than selectedDevice, so the try-again rows stay tappable even while
     * a selection is kept.
     */
    private fun shouldBlockItemSelection(): Boolean {
        val types = listOf(
            DeviceListItem.Type.SEARCH,
            DeviceListItem.Type.CONNECTED,
            DeviceListItem.Type.CONNECTING
        )
        return data.firstOrNull { types.contains(it.type) } != null
    }

    /**
     * Receives row taps. The device and try-again calls come after the presenter has already
     * updated its rows, while cancel changes nothing here.
     */
    internal interface Listener {
        fun onClickDeviceCell(device: Device)
        fun onClickTryAgain()
        fun onClickCancel()
    }
}
