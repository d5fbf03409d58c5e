/*
 * Binds one highlighted coverage post into its view binding and supplies the feed custom-post
 * registration for that item type. setPost resets and then chooses the live or recorded badge,
 * fills the title, image and category colour, wires two click targets that open the post URL and
 * send analytics, and finally hosts a Compose reaction bar when a remote config flag allows it.
 * Reaction state goes through the injected ReactionManager, keyed by the post URL.
 */
package com.selvoro.feed.presentation.bind_view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selvoro.architecture.RemoteConfig
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.visible
import com.selvoro.core.manager.ReactionManager
import com.selvoro.core.reaction.utils.enums.ReactionEnum
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsPostCoberturaReact
import com.selvoro.feed.databinding.PostCoberturaDestaqueBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.presentation.component.custom_post.DestaqueCustomPost
import com.selvoro.feed.presentation.component.custom_post.PostCoberturaCustomPost
import com.selvoro.feed.ui.reaction.ReactionComponent
import com.selvoro.navigation.Navigator
import com.dortavik.feedcore.domain.model.CustomPost
import org.koin.core.KoinComponent
import org.koin.core.inject

object BindPostCobertura : KoinComponent {

    private val LAYOUT = R.layout.post_cobertura_destaque
    /**
     * Resolved lazily from Koin on first access, so the first reaction callback or composition
     * triggers the lookup.
     */
    private val reactionManager: ReactionManager by inject()

    /**
     * Builds a new CustomPost on every read, pairing the type key with this layout and a fresh
     * PostCoberturaCustomPost.
     */
    val customPost: CustomPost
        get() = CustomPost(TYPE_POST_COBERTURA, LAYOUT, PostCoberturaCustomPost())

    fun setPost(
        post: DestaqueCustomPost.ItemsDTO,
        context: Context,
        binding: PostCoberturaDestaqueBinding,
        getCategoria: (destaqueUrl: String?) -> Categoria?,
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        screenTitle: String,
        holder: RecyclerView.ViewHolder,
        onPostClick: (url: String) -> Unit,
    ) {
        // Both badges are hidden before the when, so a reused view does not keep the previous
        // item's badge; at most one is shown afterwards.
        binding.isLiveCard.visibility = View.GONE
        binding.postCoberturaGravadoBadge.visibility = View.GONE
        when (post.isLive) {
            true -> {
                Glide.with(context).load(R.drawable.is_live_gif).into(binding.animationIV)
                binding.isLiveCard.visible()
            }
            false -> binding.postCoberturaGravadoBadge.visible()
            // With isLive unknown, both badges stay hidden.
            null -> {
                //NOOP
            }
        }

        binding.postCoberturaTitleTv.text = post.content?.title
        // The trailing lambda puts the default coverage background into the image view.
        binding.postCoberturaMedia.loadImage(context, post.content?.image?.url?.portrait) {
            binding.postCoberturaMedia.setImageResource(R.drawable.bg_cobertura_default)
        }
        val categoria = getCategoria(post.content?.url)
        val backgroundColor = categoria?.backgroundColor
        // The card colour changes only when the category supplies one, which must be a string
        // Color.parseColor accepts, such as "#1A2B3C".
        if (backgroundColor != null) {
            binding.postCoberturaTitleCv.setCardBackgroundColor(
                Color.parseColor(backgroundColor)
            )
        }

        // The position is read when the click happens, not at bind time, so it reflects moves made
        // after binding.
        binding.postCoberturaCv.setOnClickListener {
            onMateriaClick(post, onPostClick)
            // isLive null is reported as false; a null video id is sent as an empty string.
            AnalyticsPostCoberturaReact(context).sendClickEvent(
                isLive = post.isLive ?: false,
                url = post.content?.url ?: "",
                tituloPost = post.content?.title ?: "",
                mediaId = post.content?.video?.id?.toString().orEmpty(),
                posicaoDestaque = holder.absoluteAdapterPosition
            )
        }

        // The logo opens the same post as the card, but reports a separate logo event.
        binding.mesacastIc.setOnClickListener {
            onMateriaClick(post, onPostClick)
            AnalyticsPostCoberturaReact(context).sendClickLogoEvent(
                isLive = post.isLive ?: false,
                url = post.content?.url ?: "",
                tituloPost = post.content?.title ?: "",
                mediaId = post.content?.video?.id?.toString().orEmpty(),
                posicaoDestaque = holder.absoluteAdapterPosition
            )
        }
        val url = post.content?.url.orEmpty()
        setupReactions(url, activity, binding)
    }

    /**
     * Calls onPostClick only when the post has a URL; otherwise a click opens nothing, though
     * analytics are still sent.
     */
    private fun onMateriaClick(post: DestaqueCustomPost.ItemsDTO, onPostClick: (url: String) -> Unit) {
        post.content?.url?.let { url ->
            onPostClick(url)
        }
    }

    /**
     * Read on every bind, so each item uses the flag's current value.
     */
    private fun enableReactions(): Boolean = RemoteConfig.getInstance().getBoolean(ENABLE_REACTIONS)

    private fun setupReactions(url: String, activity: Activity, binding: PostCoberturaDestaqueBinding) {
        // When the flag is off, the container gets no content at all.
        if (enableReactions()) {
            binding.reactionContainer.setContent {
                // The lambda parameter shadows the outer url, so adds and removes use the URL that
                // ReactionComponent passes back.
                val onAddReaction: (String, ReactionEnum) -> Unit = { url, item ->
                    reactionManager.addReactionItem(url, item)
                }
                val onRemoveReaction: (String) -> Unit = { url ->
                    reactionManager.removeReactionItem(url)
                }

                val onShareClick = {
                    val navigator = Navigator(activity)
                    navigator.shareContent(url, activity)
                }

                // Asked on every composition, so the starting reaction follows what
                // ReactionManager holds for this URL.
                val initialReaction = reactionManager.verifyIfHasReaction(url)

                // Keeps the same tracking lambda across recompositions and builds a new one only
                // when the URL changes.
                val onTracking = remember(url) {
                    { reactionEnum: ReactionEnum ->
                        reactionManager.onTrackingClick(url, reactionEnum.description, SCREEN_NAME, reactionEnum)
                    }
                }

                ReactionComponent(onAddReaction, onRemoveReaction, onShareClick, initialReaction, url, onTracking)
            }
        }
    }

    fun onBind() {}

    /**
     * Public so the feed can match items to this binder, and used as the type key in customPost.
     */
    const val TYPE_POST_COBERTURA = "post-cobertura-react"
    private const val SCREEN_NAME = "feed - post cobertura"

    private const val ENABLE_REACTIONS = "enable_reactions"
}
