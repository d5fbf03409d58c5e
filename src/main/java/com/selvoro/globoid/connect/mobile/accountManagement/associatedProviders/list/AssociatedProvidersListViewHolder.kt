/*
 * Draws one associated-provider row and lets the user open or close its expanded section. bindItem
 * installs the click listener, resets the expanded area's height, visibility and arrow angle from
 * the item's isExpanded flag, starts the icon download and fills in the text fields. The click
 * listener animates the area and arrow, then flips isExpanded on the item itself, so a later
 * rebind shows the same state. Icon downloads run in the shared scope, one at a time per holder.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.view.components.ImageDownloader
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.model.AssociatedProviderListItem
import com.selvoro.globoid.connect.mobile.components.Animations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AssociatedProvidersListViewHolder(
    private val view: View,
    private val scope: CoroutineScope,
    private val context: Context
) : RecyclerView.ViewHolder(view) {

    private val animations = Animations()
    internal val imageDownloader: ImageDownloader = ImageDownloader()
    /**
     * Holds the icon download for the current binding; it is cancelled on each rebind so a slower
     * download for a recycled row's old item cannot overwrite the new icon.
     */
    private var iconJob: Job? = null

    fun bindItem(provider: AssociatedProviderListItem) {
        setupOnCellClickListener(view, provider)
        // A collapse animation leaves its last frame's height behind.
        view.findViewById<LinearLayout>(R.id.expanded_area).layoutParams.height =
            ViewGroup.LayoutParams.WRAP_CONTENT
        view.findViewById<LinearLayout>(R.id.expanded_area).visibility =
            if (provider.isExpanded) View.VISIBLE else View.GONE
        // 270 degrees marks an open row and 90 a closed one, matching the angles the click
        // listener rotates to.
        view.findViewById<ImageView>(R.id.arrow_icon).rotation =
            if (provider.isExpanded) 270F else 90F
        downloadProviderIcon(provider.imageUrl)
        (view.findViewById<AppCompatTextView>(R.id.provider_name)).text = provider.name
        (view.findViewById<TextView>(R.id.provider_message)).text = provider.message
        (view.findViewById<TextView>(R.id.provider_association_date)).text = context.getString(
            R.string.associated_providers_associated_date_text,
            provider.associationDate
        )
    }

    private fun downloadProviderIcon(url: String) {
        iconJob?.cancel()
        iconJob = scope.launch {
            try {
                // Fetches on Dispatchers.IO, then sets the bitmap after returning to the scope's
                // own dispatcher.
                val imageBitmap = withContext(Dispatchers.IO) { imageDownloader.invoke(url) }
                view.findViewById<ImageView>(R.id.provider_icon).setImageBitmap(imageBitmap)
            } catch (exception: ImageDownloader.ImageDownloaderException) {
                // Fall back to the default provider icon when the download fails
                view.findViewById<ImageView>(R.id.provider_icon).setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_associated_providers)
                )
            }
        }
    }

    private fun setupOnCellClickListener(
        view: View,
        provider: AssociatedProviderListItem
    ) {
        // The listener captures this binding's item and bindItem replaces it on every bind, so a
        // click always acts on the row's current item.
        view.setOnClickListener {
            if (provider.isExpanded) {
                view.findViewById<LinearLayout>(R.id.expanded_area).also {
                    animations.collapseView(it)
                }
                view.findViewById<ImageView>(R.id.arrow_icon).also {
                    animations.rotateView(it, 90F)
                }
            } else {
                view.findViewById<LinearLayout>(R.id.expanded_area).also {
                    animations.expandView(it)
                }
                view.findViewById<ImageView>(R.id.arrow_icon).also {
                    animations.rotateView(it, 270F)
                }
            }
            // Flipped after the animations start; because the item object is the one held in the
            // adapter's list, the state survives scrolling and rebinding.
            provider.isExpanded = !provider.isExpanded
        }
    }
}
