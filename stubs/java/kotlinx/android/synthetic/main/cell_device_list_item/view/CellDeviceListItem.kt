// Stand-in for the removed Kotlin Android Extensions accessors (kotlinx.android.synthetic) of
// layout cell_device_list_item: the five views DeviceListItemCellView reads, found by id.
package kotlinx.android.synthetic.main.cell_device_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import tv.com.selvoro.globocastsdk.R

val View.separator_line_view: View get() = findViewById(R.id.separator_line_view)
val View.device_name_textview: TextView get() = findViewById(R.id.device_name_textview)
val View.connecting_textview: TextView get() = findViewById(R.id.connecting_textview)
val View.device_service_imageview: ImageView get() = findViewById(R.id.device_service_imageview)
val View.device_search_progressbar: ProgressBar get() = findViewById(R.id.device_search_progressbar)
