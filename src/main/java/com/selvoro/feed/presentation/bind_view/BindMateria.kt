/*
 * Binds three feed post types (materia, video and cobertura) that share one layout, and reports
 * their view and click analytics. getCustomPost registers the types, and onBind turns each
 * CustomPost's DTO into a PostBasico with the mapper functions. onBind then fills the badge,
 * category chip and media button, and sends a view event chosen by post type and by the media
 * button type name that validate returns. The button's click listener sends a click event and then
 * fires the holder's media view click. The media button builder is fetched from Koin once, on
 * first use, and shared by every bind.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsMateria
import com.selvoro.feed.analytics.AnalyticsPostCobertura
import com.selvoro.feed.analytics.AnalyticsVideo
import com.selvoro.feed.analytics.AnalyticsVotacao
import com.selvoro.feed.databinding.UiMateriaBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.presentation.component.ChipTag
import com.selvoro.feed.presentation.component.media_button.MediaBuilder
import com.selvoro.feed.presentation.component.media_button.MediaButton
import com.selvoro.feed.usecase.MediaButtonDefaultBuilder
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.VideoEntity
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.PostAgregado
import com.dortavik.feedcore.domain.model.PostBasico
import com.dortavik.feedcore.domain.model.Video
import com.dortavik.feedcore.presentation.ui.PostViewsFactory
import com.dortavik.feedcore.presentation.widget.BadgeWidget
import com.dortavik.feedcore.presentation.widget.MediaWidget

import kotlin.LazyThreadSafetyMode

import org.koin.core.KoinComponent

object BindMateria : KoinComponent {

    /**
     * NONE mode adds no locking; the first access resolves the builder from Koin and later binds
     * reuse that instance.
     */
    private val mediaButtonDefaultBuilder by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<MediaButtonDefaultBuilder>()
    }

    private val LAYOUT = R.layout.ui_materia

    /**
     * These values are compared with CustomPost.postType in both analytics functions, so renaming
     * one changes which events fire.
     */
    const val TYPE_MATERIA = "materia"
    const val TYPE_VIDEO = "video"
    const val TYPE_COBERTURA = "cobertura"

    /**
     * All three types point at the same layout, so one holder layout and one onBind serve them;
     * each call builds a new array.
     */
    fun getCustomPost() = arrayOf(
        CustomPost(
            TYPE_MATERIA,
            LAYOUT
        ),
        CustomPost(
            TYPE_VIDEO,
            LAYOUT
        ),
        CustomPost(
            TYPE_COBERTURA,
            LAYOUT
        )
    )

    fun onBind(
        context: Context,
        screenTitle: String,
        holder: RecyclerView.ViewHolder,
        post: CustomPost,
        postUiEvents: FeedUiEvents?,
        getCategoria: (url: String?) -> Categoria?
    ) {
        // Any other holder type is skipped without binding anything.
        if (holder !is PostViewsFactory.Companion.CustomPostViewHolder) return

        // A post whose customPostDTO is null maps to null, and the bind stops before any view is
        // touched.
        val postBasico = mapperPost(post) ?: return

        holder.feedColor = "#000"
        holder.setPost(postBasico, postUiEvents)

        // The position is read once here, and the click listener keeps this value for every later
        // click on this bind.
        val position = holder.absoluteAdapterPosition

        val binding = UiMateriaBinding.bind(holder.itemView)

        binding.postMedia.setType(MediaWidget.MediaType.IMAGE)

        // The badge and the chip never show together: the chip needs pubEditorial to be false and
        // a category found for the post url.
        setPubEditorial(binding.postBadge, postBasico.pubEditorial)
        setJujuba(binding.postJujuba, !postBasico.pubEditorial, getCategoria(postBasico.url))

        // The duration is null when the post has no video.
        val buildMediaButton = mediaButtonDefaultBuilder.build(
            postBasico.url,
            null,
            postBasico.video?.duration
        )

        // The click action forwards to holder.media, so tapping the button acts like tapping the
        // media view.
        setBotaoMedia(
            context, postBasico, screenTitle, getCategoria, position, post, binding.postBotaoMedia, buildMediaButton,
        ) {
            holder.media.callOnClick()
        }

        // validate runs again here only to get the type name; for a materia post a null type sends
        // no view event.
        val type = binding.postBotaoMedia.validate(buildMediaButton)

        sendViewAnalytics(
            context, postBasico, screenTitle, getCategoria, position, post, type?.getName()
        )
    }

    private fun setPubEditorial(
        postBadge: BadgeWidget,
        isVisible: Boolean
    ) {
        // The badge is hidden first because holders are recycled, and a badge left visible from an
        // earlier post would otherwise stay on screen.
        postBadge.visibility = View.GONE

        if (isVisible) {
            postBadge.setType(BadgeWidget.BadgeType.ADVERTISING)
            postBadge.visibility = View.VISIBLE
        }
    }

    private fun setJujuba(
        postJujuba: ChipTag,
        isVisible: Boolean,
        categoria: Categoria?
    ) {

        // This reset does the same for the chip on recycled holders.
        postJujuba.visibility = View.GONE

        if (isVisible) {
            categoria?.run {
                postJujuba.setChipValue(
                    title,
                    backgroundColor,
                    imageUrl
                )
            }

            // If isVisible is true but getCategoria returns null, the chip stays GONE and keeps no
            // new values.
            postJujuba.visibility = if (categoria != null) View.VISIBLE else View.GONE
        }
    }

    private fun setBotaoMedia(
        context: Context,
        postBasico: PostBasico,
        screenTitle: String,
        getCategoria: (url: String?) -> Categoria?,
        position: Int,
        post: CustomPost,
        postBotaoMedia: MediaButton,
        buildMediaButton: MediaBuilder,
        click: View.OnClickListener
    ) {
        // The first validate call sets up the button before any click; its result is not used
        // here.
        postBotaoMedia.validate(buildMediaButton)

        // validate runs again on each click, so the reported type comes from the builder as it is
        // at click time.
        postBotaoMedia.setOnClickListener { view ->
            val type = postBotaoMedia.validate(buildMediaButton)

            sendClickAnalytics(
                context, postBasico, screenTitle, getCategoria, position - 1, post, type?.getName()
            )

            click.onClick(view)
        }
    }

    private fun sendClickAnalytics(
        context: Context,
        postBasico: PostBasico,
        screenTitle: String,
        getCategoria: (url: String?) -> Categoria?,
        position: Int,
        post: CustomPost,
        botaoMediaName: String?
    ) {

        // Only a materia post whose button is VIDEO sends a click event, and every other
        // combination does nothing. A missing url, title or category becomes an empty string, and
        // a missing video id becomes 0.
        when {
            post.postType == TYPE_MATERIA && botaoMediaName == "VIDEO" -> {
                AnalyticsMateria(context).sendClickToPlayEvent(
                    screenTitle,
                    postBasico.url ?: "",
                    postBasico.title ?: "",
                    position,
                    getCategoria(postBasico.url)?.title ?: "",
                    postBasico.video?.id ?: 0
                )
            }
            else -> Unit
        }
    }

    private fun sendViewAnalytics(
        context: Context,
        postBasico: PostBasico,
        screenTitle: String,
        getCategoria: (url: String?) -> Categoria?,
        position: Int,
        post: CustomPost,
        botaoMediaName: String?
    ) {

        // Any post type other than these three sends no view event.
        when (post.postType) {
            TYPE_MATERIA -> {

                // A materia post without a button type sends no view event.
                botaoMediaName ?: return

                // VIDEO, VPA and MATERIA send the same AnalyticsMateria event, and any unlisted
                // name sends nothing.
                when (botaoMediaName) {
                    "VIDEO" -> {
                        AnalyticsMateria(context).sendViewEvent(
                            screenTitle,
                            postBasico.url ?: "",
                            postBasico.title ?: "",
                            position,
                            getCategoria(postBasico.url)?.title ?: ""
                        )
                    }

                    "VPA" -> {
                        AnalyticsMateria(context).sendViewEvent(
                            screenTitle,
                            postBasico.url ?: "",
                            postBasico.title ?: "",
                            position,
                            getCategoria(postBasico.url)?.title ?: ""
                        )
                    }

                    "MATERIA" -> {
                        AnalyticsMateria(context).sendViewEvent(
                            screenTitle,
                            postBasico.url ?: "",
                            postBasico.title ?: "",
                            position,
                            getCategoria(postBasico.url)?.title ?: ""
                        )
                    }

                    "VOTACAO" -> {
                        // Title and url go in the opposite order from the AnalyticsMateria calls,
                        // following this method's own parameter order.
                        AnalyticsVotacao(context).sendViewEvent(
                            screenTitle,
                            postBasico.title ?: "",
                            postBasico.url ?: "",
                            position,
                            getCategoria(postBasico.url)?.title ?: ""
                        )
                    }
                }
            }

            TYPE_VIDEO -> {
                // When the post has no video, toString on the null id gives the text "null".
                AnalyticsVideo(context).sendViewEvent(
                    screenTitle,
                    postBasico.title ?: "",
                    postBasico.video?.id.toString(),
                    position
                )
            }

            TYPE_COBERTURA -> {

                // Cobertura events read the live flag, title and video id straight from the DTO,
                // not from PostBasico; a missing isLive counts as not live.
                val category =  getCategoria(postBasico.url)?.title ?: ""

                AnalyticsPostCobertura(context).sendViewEvent(
                    screenTitle,
                    position,
                    category,
                    getCoberturaStatus(post.customPostDTO?.cobertura?.isLive ?: false),
                    post.customPostDTO?.content?.title ?: "",
                    post.customPostDTO?.content?.video?.id ?: 0
                )
            }
        }
    }

    /**
     * Turns the live flag into the status string sent with cobertura view events.
     */
    fun getCoberturaStatus(isLive: Boolean): String {
        return if (isLive) "ao-vivo" else "gravado"
    }

    /**
     * The arguments are positional and must follow PostBasico's constructor order. The image takes
     * the url of the l size, the tenth argument is always null, and the last flag is true whenever
     * pubEditorial is present, which drives the badge-versus-chip choice in onBind.
     */
    private fun mapperPost(post: CustomPost?): PostBasico? {
        return post?.customPostDTO?.let { customPostDTO ->

            PostBasico(
                customPostDTO.id,
                customPostDTO.content?.chapeu?.label,
                customPostDTO.content?.title,
                customPostDTO.content?.summary,
                customPostDTO.content?.image?.sizes?.l?.url,
                customPostDTO.metadata,
                customPostDTO.content?.url,
                mapperVideo(customPostDTO.content?.video),
                mapperAggregatedPosts(customPostDTO.aggregatedPosts),
                null,
                customPostDTO.type,
                customPostDTO.content?.section,
                customPostDTO.regularItem,
                customPostDTO.pubEditorial != null
            )
        }
    }

    /**
     * A null entity gives a null Video, so the duration and id reads in onBind fall back to null
     * or defaults.
     */
    private fun mapperVideo(videoEntity: VideoEntity?): Video? {
        return videoEntity?.let {
            Video(
                it.duration,
                it.id,
                it.trademarkRaster,
                it.videoUrl
            )
        }
    }

    /**
     * Each item keeps only its title and url. A null list stays null, and an empty list gives an
     * empty mutable list.
     */
    private fun mapperAggregatedPosts(aggregatedPosts: List<Item>?): MutableList<PostAgregado>? {
        return aggregatedPosts?.map {
            PostAgregado(
                it.content?.title,
                it.content?.url
            )
        }?.toMutableList()
    }

}
