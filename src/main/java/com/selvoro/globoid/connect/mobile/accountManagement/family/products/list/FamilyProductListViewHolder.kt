/*
 * Renders one family product row by setting its description and loading the product logo into the
 * icon. The icon shows a placeholder drawable first. A coroutine in the adapter's scope then
 * downloads the bitmap on the IO dispatcher and swaps it in. If the downloader throws its own
 * exception, the placeholder comes back.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.products.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.view.components.ImageDownloader
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FamilyProductListViewHolder constructor(
    val view: View,
    private val scope: CoroutineScope,
    val context: Context
) : RecyclerView.ViewHolder(view) {

    private val imageDownloader: ImageDownloader = ImageDownloader()

    /**
     * Holds the download for the currently bound item, so a rebind can cancel it before a slow
     * result overwrites the new item's icon.
     */
    private var iconJob: Job? = null

    fun bindFamilyProductItem(productItem: FamilyProductListItem) {
        downloadProductIcon(productItem.logo)
        view.findViewById<AppCompatTextView>(R.id.product_description).text =
            productItem.description
    }

    private fun downloadProductIcon(url: String) {
        iconJob?.cancel()
        // The placeholder is set at once so a recycled row never shows the previous item's logo
        // while the new one loads.
        view.findViewById<ImageView>(R.id.product_icon).setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_product)
        )
        iconJob = scope.launch {
            // Only ImageDownloaderException is caught here; any other failure propagates to the
            // scope.
            try {
                // The download runs off the main thread; the bitmap is applied after withContext
                // returns, back on the scope's own dispatcher.
                val bitmap = withContext(Dispatchers.IO) {
                    imageDownloader(url)
                }
                view.findViewById<ImageView>(R.id.product_icon).setImageBitmap(bitmap)
            } catch (imageDownloaderException: ImageDownloader.ImageDownloaderException) {
                // Fall back to the default product icon when the download fails
                view.findViewById<ImageView>(R.id.product_icon).setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_product)
                )
            }
        }
    }
}
