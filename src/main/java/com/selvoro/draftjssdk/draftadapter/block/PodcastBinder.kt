/*
 * Renders a PodcastBackstage block as one of two containers in the same inflated layout: a
 * detailed podcast card or the tapume container. createHolder inflates the layout and hands the
 * listener to a new holder, and bind forwards each item to bindViews. The holder keeps the last
 * bound item in a field. The click listeners, which are registered once when the holder is built,
 * read that field at click time.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * When newPodcastIsActive is false, bindViews shows the tapume container for every item, whatever
 * its platform.
 */
class PodcastBinder(
    private val imageLoader: ImageLoaderInterface,
    private val podcastListener: (PodcastBackstage.PodcastBackstageData) -> Unit,
    private val newPodcastIsActive: Boolean = true
) : BaseDraftBlockBinder<PodcastBackstage, PodcastBinder.PodcastViewHolder>() {

    override fun createHolder(parent: ViewGroup): PodcastViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.item_podcast_container,
                parent,
                false
            )
        return PodcastViewHolder(view, podcastListener)
    }

    override fun bind(item: PodcastBackstage, holder: PodcastViewHolder) {
        holder.bindViews(item, imageLoader)
    }

    /**
     * Declared inner so that bindViews can read the binder's newPodcastIsActive flag.
     */
    inner class PodcastViewHolder(
        override val rootView: View,
        podcastListener: (PodcastBackstage.PodcastBackstageData) -> Unit
    ) : GenericHolder {

        private val tapumeContainer: ViewGroup = rootView.findViewById(R.id.item_podcast_tapume_container)
        private val podcastContainer: ViewGroup = rootView.findViewById(R.id.item_podcast_placeholder_container)

        private val thumbnail: ImageView = rootView.findViewById(R.id.draftjs_podcast_image)
        private val title: TextView = rootView.findViewById(R.id.draftjs_title_podcast_chunk)
        private val header: TextView = rootView.findViewById(R.id.draftjs_header_podcast_chunk)
        private val author: TextView = rootView.findViewById(R.id.draftjs_author_podcast_chunk)
        /**
         * Written by bindViews and read by both click listeners. After a holder is recycled,
         * clicks therefore act on the item bound most recently. Before the first bind it is null,
         * so clicks do nothing.
         */
        private var podcast : PodcastBackstage? = null

        init {
            (podcastContainer).setOnClickListener {
                // Clicking the detailed card hands the bound item's data to the caller's listener.
                podcast?.data?.let { data -> podcastListener(data) }
            }

            (tapumeContainer).setOnClickListener {
                podcast?.data?.let { data ->
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // The tapume click builds an ACTION_VIEW intent from sgrUrl and starts it
                        // with the root view's context.
                        this.data = Uri.parse(data.sgrUrl)
                    }
                    rootView.context.startActivity(intent)
                }
            }
        }

        fun bindViews(item: PodcastBackstage, imageLoader: ImageLoaderInterface) {
            this.podcast = item
            // The detailed card is shown only when the platform is not "sgr" and the flag is on.
            // Any other case shows the tapume container, and its text fields are left as they
            // were.
            if(item.data.platform != "sgr" && newPodcastIsActive){
                podcastContainer.visibility = View.VISIBLE
                tapumeContainer.visibility = View.GONE
                title.text = item.data.episodeTitle
                header.text = item.data.podcastTitle
                header.setTextColor(item.style.colorPrimary)
                // If the date cannot be parsed, the helper returns an empty string, so the line
                // ends after "em ".
                author.text = "Por ${item.data.author} em ${getStringForCreatedDate(item.data.publishedAt!!)}"
                // A null artworkUrl is passed to the loader as an empty string.
                imageLoader.loadImage(item.data.artworkUrl ?: "", thumbnail,0,0,0)
            }else{
                tapumeContainer.visibility = View.VISIBLE
                podcastContainer.visibility = View.GONE
            }
        }

        /**
         * Expects yyyy-MM-dd'T'HH:mm:ss with a numeric offset or a trailing Z. The result is the
         * day formatted as dd/MM/yyyy in the device's default time zone, so it can differ from the
         * day in the source offset.
         */
        private fun getStringForCreatedDate(publishedAt: String): String {
            var formattedDate = ""
            try {
                val locale = Locale.getDefault()
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)
                // A trailing "Z" is turned into "+0000" so the "Z" pattern can parse it
                format.parse(publishedAt.replace("Z$".toRegex(), "+0000"))?.let {
                    formattedDate = SimpleDateFormat("dd/MM/yyyy", locale).format(it) ?: ""
                }
            } catch (e: Exception) {
            }
            return formattedDate
        }
    }
}
