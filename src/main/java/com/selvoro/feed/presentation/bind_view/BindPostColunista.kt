/*
 * Binds a columnist post card inside a RecyclerView feed. getCustomPost registers the type key,
 * layout and an empty PostColunistaCustomPost. onBind maps the raw post and hands it to setPost,
 * which fills the card's views and wires its listeners. Each title, media or creator click sends
 * an analytics event and then routes to either the video callback or the URL callback. A view
 * event is sent on every bind unless the card is marked as a highlight. The media button builder
 * and the reaction manager are shared singletons injected through Koin.
 */
package com.selvoro.feed.presentation.bind_view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.RemoteConfig
import com.selvoro.architecture.extension.loadImage
import com.selvoro.core.manager.ReactionManager
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsPostColunistaFeed
import com.selvoro.feed.databinding.PostColunistaBinding
import com.selvoro.feed.mapper.PostColunistaMapper
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.PostColunista
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.component.custom_post.PostColunistaCustomPost
import com.selvoro.feed.presentation.component.media_button.MediaBuilder
import com.selvoro.feed.presentation.component.media_button.MediaButton
import com.selvoro.feed.ui.reaction.ReactionComponent
import com.selvoro.feed.usecase.MediaButtonDefaultBuilder
import com.selvoro.navigation.Navigator
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.Video
import com.dortavik.feedcore.presentation.ui.PostViewsFactory
import com.dortavik.feedcore.presentation.widget.BadgeWidget
import org.koin.core.KoinComponent
import org.koin.core.inject

object BindPostColunista : KoinComponent {
  private val LAYOUT = R.layout.post_colunista
  const val TYPE_POST_COLUNISTA = "post-materia-react"
  private const val ENABLED_REACTIONS = "enable_reactions"
  private const val SCREEN_NAME = "feed"

  /**
   * Resolved lazily through Koin on first access, so Koin must already be started before the first
   * bind.
   */
  private val buildMediaButton: MediaButtonDefaultBuilder by inject()
  private val reactionManager: ReactionManager by inject()
  private const val TRACK_PATH_ORIGIN_POST = "feed - post colunista"

  fun getCustomPost() = CustomPost(TYPE_POST_COLUNISTA, LAYOUT, PostColunistaCustomPost())

  /**
   * Binds only when the holder is a PostViewsFactory CustomPostViewHolder; any other holder type
   * makes this call do nothing.
   */
  fun onBind(
    context: Context,
    activity: Activity,
    screenTitle: String,
    holder: RecyclerView.ViewHolder,
    post: PostColunistaCustomPost,
    onPostClick: (String) -> Unit,
    onVideoClick: (id: String, url: String, title: String?, videoAdData: VideoAdData?, pageTrackingType: String) -> Unit,
    getCategoria: (String?) -> Categoria?,
    lifecycleOwner: LifecycleOwner
  ) {
    (holder as? PostViewsFactory.Companion.CustomPostViewHolder)?.let {
      setPost(
        context,
        activity,
        screenTitle,
        it,
        PostColunistaMapper.mapperPost(post),
        onPostClick,
        onVideoClick,
        getCategoria,
        lifecycleOwner
      )
    }
  }

  fun setPost(
    context: Context,
    activity: Activity,
    screenTitle: String,
    holder: RecyclerView.ViewHolder,
    post: PostColunista?,
    onPostClick: (String) -> Unit,
    onVideoClick: (id: String, url: String, title: String?, videoAdData: VideoAdData?, pageTrackingType: String) -> Unit,
    getCategoria: (String?) -> Categoria?,
    lifecycleOwner: LifecycleOwner,
    isDestaque: Boolean = false
  ) {
    // A null post returns before any view is touched, so a recycled holder keeps whatever it
    // showed before.
    if (post == null) return
    val postColunistaBinding = PostColunistaBinding.bind(holder.itemView)
    // Captured once at bind time for the view event, while the click listeners read
    // absoluteAdapterPosition again when clicked, so clicks report the position at that moment.
    val pos = holder.absoluteAdapterPosition

    // This local shadows the injected builder of the same name; the playlist size is passed as
    // null for this card.
    val buildMediaButton = buildMediaButton.build(
      url = post.url,
      playListSize = null,
      videoDuration = post.video?.duration
    )
    // The media button sends no analytics. With a video it opens the player; otherwise it opens
    // the post URL.
    setBotaoMedia(postColunistaBinding.postColunistaBotaoMedia, buildMediaButton, {
      if (post.video != null) {
        onVideoClick(post, onVideoClick)
      } else {
        onMateriaClick(post, onPostClick)
      }
    })

    setPubEditorial(postColunistaBinding.postColunistaBadge, post.pubEditorial)
    // The trailing lambda sets the placeholder drawable; when loadImage invokes it is decided by
    // that extension.
    postColunistaBinding.postColunistaMedia.loadImage(context, post.imageUrl) {
      postColunistaBinding.postColunistaMedia.setImageResource(R.drawable.ic_react_bbb_placeholder)
    }

    // Only a non-null category with a non-null color changes the card; otherwise the background is
    // left as it was. Color.parseColor throws IllegalArgumentException for a string it cannot
    // parse, such as "blue-ish".
    getCategoria(post.url)?.backgroundColor?.let { backgroundColor ->
      val parsedColor = Color.parseColor(backgroundColor)
      postColunistaBinding.postColunistaTitleCv.setCardBackgroundColor(parsedColor)
    }

    postColunistaBinding.postColunistaTitleTv.text = post.title
    postColunistaBinding.postColunistaTitleCv.setOnClickListener {
      val analytics = AnalyticsPostColunistaFeed(context)
      val postUrl = post.url
      val postType = post.type ?: ""
      val postColunistraName = post.colunistaName ?: ""
      val title = post.title ?: ""
      // Empty when the post has no video, so text posts send an empty media id.
      val postId = post.video?.id?.toString() ?: ""
      analytics.sendTitleClickEvent(
        url = postUrl,
        tipoConteudo = postType,
        nomeColunista = postColunistraName,
        tituloMateria = title,
        mediaId = postId,
        posicaoFeed = holder.absoluteAdapterPosition
      )
      onMateriaClick(post, onPostClick)
    }

    // Routes the same way as the media button, but first records a media button click event.
    postColunistaBinding.postColunistaMedia.setOnClickListener {
      val analytics = AnalyticsPostColunistaFeed(context)
      val postUrl = post.url
      val postType = post.type ?: ""
      val postColunistraName = post.colunistaName ?: ""
      val title = post.title ?: ""
      val postId = post.video?.id?.toString() ?: ""
      analytics.sendMediaButtonClickEvent(
        url = postUrl,
        tipoConteudo = postType,
        nomeColunista = postColunistraName,
        tituloMateria = title,
        mediaId = postId,
        posicaoFeed = holder.absoluteAdapterPosition
      )
      if (post.video != null) {
        onVideoClick(post, onVideoClick)
      } else {
        onMateriaClick(post, onPostClick)
      }
    }
    // The remote flag is read on every bind; when it is false, the reaction container's content is
    // not set here.
    if (enableReactions()) {
      postColunistaBinding.reactionContainer.setContent {
        ReactionComponent(
          onAdd = { description, reaction ->
            reactionManager.addReactionItem(description, reaction)
          },
          onRemove = { description ->
            reactionManager.removeReactionItem(description)
          },
          onShared = {
            Navigator(activity).shareContent(value = post.url ?: "", activity = activity)
          },
          reaction = reactionManager.verifyIfHasReaction(slug = post.url),
          url = post.url ?: ""
        ) { reactEnum ->
          reactionManager.onTrackingClick(
            url = post.url ?: "",
            label = reactEnum.description,
            screenName = SCREEN_NAME,
            type = reactEnum
          )
        }
      }
    }

    postColunistaBinding.postColunistaCreatorNameTv.text = post.colunistaName
    postColunistaBinding.postColunistaCreatorImageIv.loadImage(context, post.colunistaImage) {
      postColunistaBinding.postColunistaCreatorImageIv.setImageResource(R.drawable.ic_react_bbb_placeholder)
    }

    postColunistaBinding.postColunistaCreatorContainer.setOnClickListener {
      val analytics = AnalyticsPostColunistaFeed(context)
      val postUrl = post.url
      val postType = post.type ?: ""
      val postColunistraName = post.colunistaName ?: ""
      val title = post.title ?: ""
      val postId = post.video?.id?.toString() ?: ""
      analytics.sendColunistaClickEvent(
        url = postUrl,
        tipoConteudo = postType,
        nomeColunista = postColunistraName,
        tituloMateria = title,
        mediaId = postId,
        posicaoFeed = holder.absoluteAdapterPosition
      )
      onColunistaClick(post, onPostClick)
    }
    // Highlight cards skip the view event, so the regular feed path is the only one that sends it.
    if (!isDestaque) {
      val analytics = AnalyticsPostColunistaFeed(context)
      val postUrl = post.url
      val postType = post.type ?: ""
      val postColunistraName = post.colunistaName ?: ""
      val title = post.title ?: ""
      val postId = post.video?.id?.toString() ?: ""
      analytics.sendViewEvent(
        url = postUrl,
        tipoConteudo = postType,
        nomeColunista = postColunistraName,
        tituloMateria = title,
        mediaId = postId,
        posicaoFeed = pos
      )
    }
  }

  /**
   * Reads the flag from the RemoteConfig singleton each time, so a changed value applies from the
   * next bind onward.
   */
  private fun enableReactions(): Boolean {
    return RemoteConfig.getInstance().getBoolean(ENABLED_REACTIONS)
  }

  /**
   * A null columnist URL makes the click do nothing.
   */
  private fun onColunistaClick(post: PostColunista, onPostClick: (String) -> Unit) {
    post.colunistaUrl?.let(onPostClick)
  }

  /**
   * A null post URL makes the click do nothing, with no fallback.
   */
  private fun onMateriaClick(post: PostColunista, onPostClick: (String) -> Unit) {
    post.url?.let(onPostClick)
  }

  /**
   * Does nothing when the post has no video. Otherwise it passes the video id as text, an empty
   * string for a missing video URL, no ad data, and the fixed tracking origin.
   */
  private fun onVideoClick(
    post: PostColunista,
    onVideoClick: (id: String, url: String, title: String?, videoAdData: VideoAdData?, pageTrackingType: String) -> Unit
  ) {
    val video = post.video
    video?.let {
      onVideoClick(video.id.toString(), video.videoUrl ?: "", post.title, null, TRACK_PATH_ORIGIN_POST)
    }
  }

  private fun setPubEditorial(postBadge: BadgeWidget, isVisible: Boolean) {
    // Hidden first so that a recycled holder never keeps the badge from an earlier post.
    postBadge.visibility = View.GONE
    if (isVisible) {
      postBadge.setType(BadgeWidget.BadgeType.ADVERTISING)
      postBadge.visibility = View.VISIBLE
    }
  }

  private fun setBotaoMedia(
    postBotaoMedia: MediaButton,
    buildMediaButton: MediaBuilder,
    click: View.OnClickListener
  ) {
    // Validation is given the builder before the listener is attached; what it shows is decided
    // inside MediaButton.
    postBotaoMedia.validate(buildMediaButton)
    postBotaoMedia.setOnClickListener { click.onClick(it) }
  }
}
