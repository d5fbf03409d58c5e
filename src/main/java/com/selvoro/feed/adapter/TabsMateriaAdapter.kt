/*
 * Shows a list of PostTabs as RecyclerView cards: each card is either a redirect card or an
 * article card with image, title and media button. onBindViewHolder passes each item to the
 * holder's bind, which switches between the two layouts. For article cards, bind calls
 * setBotaoMedia to choose the media button setup and install the card's click handler. Clicks go
 * out through the onClick and onVideoClick callbacks, and AnalyticsComponenteTabs receives view
 * events on attach and click events on tap. Item positions are reported 1-based, alongside
 * posicaoTrilhoFeed and tituloComponente given at construction.
 */
package com.selvoro.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.toDurationByMilliseconds
import com.selvoro.baseviews.extensions.visible
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsComponenteTabs
import com.selvoro.feed.databinding.TabsMateriaViewholderBinding
import com.selvoro.feed.model.PostTabs
import com.selvoro.feed.model.TabsType
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.component.media_button.DefaultMediaType
import com.selvoro.feed.presentation.component.media_button.MediaBuild
import com.selvoro.feed.presentation.component.media_button.MediaBuilder
import com.selvoro.feed.presentation.component.media_button.MediaButton
import com.selvoro.feed.presentation.component.media_button.strategy.IconFormatStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.NoButtonStrategy

/**
 * posicaoTrilhoFeed and tituloComponente are not used for layout; they are copied into every
 * analytics event this adapter sends.
 */
class TabsMateriaAdapter(
    private var listaMaterias: List<PostTabs>,
    val context: Context,
    val onClick: (String) -> Unit,
    val onVideoClick: (String, String, String, VideoAdData?, String) -> Unit,
    val posicaoTrilhoFeed: Int,
    val tituloComponente: String
) : RecyclerView.Adapter<TabsMateriaAdapter.MateriaTabsViewHolder>() {

    /**
     * Passed as the last argument of onVideoClick, so video clicks from these cards carry this
     * origin label.
     */
    private val TRACK_PATH_ORIGIN_POST = "feed - post tabs"

    companion object {
        /**
         * Target of the redirect card's click handler and of its view analytics event.
         */
        private const val EC_URL_REDIRECT = "https://shows.example/realities/estrela-da-casa/"
        private const val BBB_URL_REDIRECT = "https://shows.example/realities/bbb/bbb-24/"
    }

    /**
     * Runs each time a holder's view is attached to the window, so scrolling a card out and back
     * in sends its view event again.
     */
    override fun onViewAttachedToWindow(holder: MateriaTabsViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Reads the item at the holder's current position rather than a stored one, so the event
        // matches what the holder shows now.
        val tabs = listaMaterias[holder.absoluteAdapterPosition]
        // A null redirectType counts as not a redirect, the same test bind uses, so the event type
        // always matches the layout shown.
        if (tabs.redirectType == true) holder.sendViewRedirectEvent(tabs) else holder.sendViewEvent(tabs)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MateriaTabsViewHolder =
        MateriaTabsViewHolder(
            TabsMateriaViewholderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = listaMaterias.size

    override fun onBindViewHolder(holder: MateriaTabsViewHolder, position: Int) {
        holder.bind(listaMaterias[position])
    }

    /**
     * Inner class so it can read the adapter's context, callbacks, posicaoTrilhoFeed and
     * tituloComponente directly.
     */
    inner class MateriaTabsViewHolder(val binding: TabsMateriaViewholderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Each layout branch hides the other container, because a recycled holder may still show
         * the previous item's layout.
         */
        fun bind(post: PostTabs) {
            if (post.redirectType == true) {
                with(binding) {
                    binding.redirectLayout.visible()
                    binding.materiaContainer.gone()

                    // The listener goes on redirectLayout and ignores post, so every redirect card
                    // opens the same fixed address.
                    binding.redirectLayout.setOnClickListener {
                        onClick(EC_URL_REDIRECT)
                    }
                }
            } else {
                with(binding) {
                    redirectLayout.gone()
                    materiaContainer.visible()
                    // Any missing link in image, sizes or detail passes a null URL to loadImage.
                    materiaCardImage.loadImage(
                        context = context,
                        imageUrl = post.content.image?.sizes?.detail?.url
                    )
                    materiaCardDescription.text = post.content.titulo
                    // The position passed is 1-based; the first card reports 1, the third reports
                    // 3.
                    setBotaoMedia(
                        postBotaoMedia = materiaBotaoMedia,
                        post = post,
                        context = context,
                        rootView = root,
                        absoluteAdapterPosition.plus(1)
                    )
                }
            }
        }

        /**
         * Sends the article view event; the holder's position plus one is the slot within this
         * component, and posicaoTrilhoFeed is the component's slot in the feed.
         */
        fun sendViewEvent(post: PostTabs) {
            AnalyticsComponenteTabs(context).sendViewEvent(
                url = post.content.url,
                tituloMateria = post.content.titulo,
                posicaoMateriaTrilho = absoluteAdapterPosition.plus(1),
                tabsType = post.postType,
                posicaoTrilhoFeed = posicaoTrilhoFeed,
                tituloComponente = tituloComponente
            )
        }

        /**
         * The redirect view event reports the fixed redirect address instead of a post URL.
         */
        fun sendViewRedirectEvent(post: PostTabs) {
            AnalyticsComponenteTabs(context).sendViewRedirectCardEvent(
                urlHome = EC_URL_REDIRECT,
                posicaoMateriaTrilho = absoluteAdapterPosition.plus(1),
                tabsType = post.postType,
                posicaoTrilhoFeed = posicaoTrilhoFeed,
                tituloComponente = tituloComponente
            )
        }
    }

    /**
     * Builds the media button configuration for one article card, sets the root view's click
     * handler as a side effect of building it, then hands the configuration to
     * postBotaoMedia.validate.
     */
    private fun setBotaoMedia(
        postBotaoMedia: MediaButton,
        post: PostTabs,
        context: Context,
        rootView: View,
        position: Int
    ) {
        // Only posts of type "materia" that carry a video get the play button and video click;
        // every other post falls to a plain card that opens its URL.
        val builder = if (post.type == "materia") {
            if (post.content.video != null) {
                MediaBuilder().createMediaBuild(
                    MediaBuild(
                        DefaultMediaType.VIDEO,
                        validation = {
                            post.content.video?.duration != null
                        },
                        strategy = lazy {
                            // Built lazily, so the duration is formatted only if the strategy is
                            // actually requested; the duration is read as milliseconds, e.g. 90000
                            // formats as a minute and a half.
                            IconFormatStrategy(
                                icon = R.drawable.ic_play_button,
                                text = {
                                    post.content.video?.duration?.toLong()?.toDurationByMilliseconds(context)
                                }
                            )
                        }
                    )
                ).also {

                rootView.setOnClickListener {
                    // Re-checked at click time, because the listener reads post.content.video when
                    // tapped, not when the card was bound.
                    if (post.content.video != null) {
                        // The ad data argument is always null from this adapter.
                        onVideoClick(
                            post.content.video!!.id,
                            post.content.video!!.url,
                            post.content.video!!.titulo,
                            null,
                            TRACK_PATH_ORIGIN_POST
                        )
                        // The click event is sent only after a video is opened; without a video
                        // the tap does nothing.
                        AnalyticsComponenteTabs(context).sendClickEvent(
                            url = post.content.url,
                            tituloMateria = post.content.titulo,
                            posicaoMateriaTrilho = position,
                            tabsType = post.postType,
                            posicaoTrilhoFeed = posicaoTrilhoFeed,
                            tituloComponente = tituloComponente
                        )
                    }

                }
                }
            } else {
                // Articles without video get no button, and validation always passes.
                MediaBuilder().createMediaBuild(
                    MediaBuild(
                        DefaultMediaType.MATERIA,
                        validation = { true },
                        strategy = lazy {
                            NoButtonStrategy()
                        }
                    )
                ).also {

                // Opens the article URL first, then records the click with the 1-based position
                // captured at bind time.
                rootView.setOnClickListener {
                    onClick(post.content.url)
                    AnalyticsComponenteTabs(context).sendClickEvent(
                        url = post.content.url,
                        tituloMateria = post.content.titulo,
                        posicaoMateriaTrilho = position,
                        tabsType = post.postType,
                        posicaoTrilhoFeed = posicaoTrilhoFeed,
                        tituloComponente = tituloComponente
                    )
                }
                }
            }
        } else {
            // Same as the article-without-video case, applied to any type other than "materia".
            MediaBuilder().createMediaBuild(
                MediaBuild(
                    DefaultMediaType.MATERIA,
                    validation = { true },
                    strategy = lazy {
                        NoButtonStrategy()
                    }
                )
            ).also {

            rootView.setOnClickListener {
                onClick(post.content.url)
                AnalyticsComponenteTabs(context).sendClickEvent(
                    url = post.content.url,
                    tituloMateria = post.content.titulo,
                    posicaoMateriaTrilho = position,
                    tabsType = post.postType,
                    posicaoTrilhoFeed = posicaoTrilhoFeed,
                    tituloComponente = tituloComponente
                )
            }
            }
        }
        // Runs after the click listener is set, for all three branches.
        postBotaoMedia.validate(builder)
    }

}
