/*
 * Supplies the pages of a RecyclerView from a fixed list of DestaqueCustomPost.ItemsDTO, picking
 * one of four layouts for each item from its type string. getItemViewType maps the item type to a
 * view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it and
 * wires its clicks to the constructor callbacks and to analytics. onViewAttachedToWindow runs
 * whenever a page's view is attached. It moves the ViewPagerIndicator, sends view events, and
 * compares the page with the one held in paginaAtual to send a scroll event. The media-button
 * builder, DestaqueViewModel, remote config and GoogleTracking are injected from Koin through
 * KoinComponent.
 */
package com.selvoro.feed.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.core.manager.RemoteConfigManager
import com.selvoro.core.tracking.GoogleTracking
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsDestaque
import com.selvoro.feed.analytics.AnalyticsPostCoberturaReact
import com.selvoro.feed.analytics.AnalyticsPostColunistaDestaque
import com.selvoro.feed.analytics.AnalyticsVotacaoDupla
import com.selvoro.feed.analytics.AnalyticsVotacaoDuplaEC
import com.selvoro.feed.databinding.PostCoberturaDestaqueBinding
import com.selvoro.feed.databinding.PostColunistaBinding
import com.selvoro.feed.databinding.UiCardDestaqueBinding
import com.selvoro.feed.databinding.VotacaoDuplaDestaqueBinding
import com.selvoro.feed.mapper.PostColunistaMapper
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.DestaqueViewModel
import com.selvoro.feed.presentation.bind_view.BindPostCobertura
import com.selvoro.feed.presentation.bind_view.BindPostColunista
import com.selvoro.feed.presentation.component.ChipTag
import com.selvoro.feed.presentation.component.TitleText
import com.selvoro.feed.presentation.component.ViewPagerIndicator
import com.selvoro.feed.presentation.component.custom_post.DestaqueCustomPost
import com.selvoro.feed.presentation.component.media_button.DefaultMediaType
import com.selvoro.feed.presentation.component.media_button.MediaButton
import com.selvoro.feed.usecase.MediaButtonDefaultBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dortavik.feedcore.data.entity.VideoEntity

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The list is only read by index and never changed here. postPosition is sent as the value field
 * of every AnalyticsDestaque event. screenName goes to GoogleTracking and to the bind helpers as
 * the screen title.
 */
class DestaquePagerAdapter(
    val context: Context,
    val activity: Activity,
    val lifecycleOwner: LifecycleOwner,
    val screenName: String,
    val list: List<DestaqueCustomPost.ItemsDTO>,
    val pagerIndicator: ViewPagerIndicator,
    val getCategoria: (String?) -> Categoria?,
    val onPostClick: (String) -> Unit,
    val onVotacaoClick: (String) -> Unit,
    val onCoberturaPostClick: (String) -> Unit,
    val onVideoClick: (String?, String?, String?, VideoAdData?, String?) -> Unit,
    val postPosition: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Zero-based position of the last page whose view was attached. It starts at 0, so attaching
     * position 0 first sends no scroll event.
     */
    private var paginaAtual = 0
    /**
     * Koin's by inject() resolves lazily on first access, so these definitions only need to exist
     * before the first bind or click that uses them.
     */
    private val buildBotaoCircular: MediaButtonDefaultBuilder by inject()
    private val destaqueViewModel: DestaqueViewModel by inject()
    private val remoteConfig: RemoteConfigManager by inject()
    private val googleTracking: GoogleTracking by inject()

    /**
     * Each of the three item holders only exposes its binding. PageHolder is a nested class rather
     * than an inner one.
     */
    inner class VotacaoDuplaViewHolder(val binding: VotacaoDuplaDestaqueBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PostColunistaViewHolder(val binding: PostColunistaBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PostCoberturaViewHolder(val binding: PostCoberturaDestaqueBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PageHolder(val binding: UiCardDestaqueBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Records the scale type the layout was inflated with, so onBindViewHolder can restore it
        // on a recycled holder after setVotingButton switched an enquete card to FIT_CENTER.
        val defaultScaleType: ImageView.ScaleType = binding.backGroundCardDestaque.scaleType
    }

    override fun getItemCount(): Int = list.size

    /**
     * Runs on attach rather than on bind, so view events fire each time a page comes back on
     * screen, including pages that are already bound.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.absoluteAdapterPosition
        pagerIndicator.setCurrentPage(position)

        // The type-specific events below are sent in addition to the generic AnalyticsDestaque
        // view event. That generic event still fires when content.type is non-null.
        if (list[position].type == TYPE_VOTACAO_DUPLA_BBB) {
            AnalyticsVotacaoDupla(context = context).sendViewEvent(
                list[position].content?.url
            )
        }

        if (list[position].type == TYPE_VOTACAO_DUPLA_EC) {
            AnalyticsVotacaoDuplaEC(context = context).sendViewEvent(
                list[position].content?.url
            )
        }

        if (list[position].type == TYPE_POST_COLUNISTA) {
            // The mapper can return null, so each field falls back to an empty string.
            // posicaoDestaque is zero-based here, while AnalyticsDestaque gets position + 1.
            val postColunista = PostColunistaMapper.mapperPost(list[position])
            AnalyticsPostColunistaDestaque(context).sendViewEvent(
                url = postColunista?.url,
                tipoConteudo = postColunista?.type.orEmpty(),
                nomeColunista = postColunista?.colunistaName.orEmpty(),
                tituloMateria = postColunista?.title.orEmpty(),
                mediaId = postColunista?.video?.id?.toString().orEmpty(),
                posicaoDestaque = position
            )
        }

        if (list[position].type == TYPE_POST_COBERTURA) {
            val item = list[position]
            AnalyticsPostCoberturaReact(context).sendViewEvent(
                isLive = item.isLive ?: false,
                url = item.content?.url.orEmpty(),
                tituloPost = item.content?.title.orEmpty(),
                mediaId = item.content?.video?.id?.toString().orEmpty(),
                posicaoDestaque = position
            )
        }

        val contentPost = list[position].content
        // itemPosicao is one-based. The page at position 2 is reported as 3.
        contentPost?.type?.let {
            AnalyticsDestaque(context).sendViewEvent(
                url = contentPost.url,
                itemPosicao = position + 1,
                value = postPosition,
                type = it
            )
        }
        contentPost?.let {
            // A scroll event is sent only when the attached page differs from the previous one.
            // For example, attaching page 0 and then page 1 reports itemPosicaoAnterior 1 and
            // itemPosicaoAtual 2, using the new page's url and type.
            if (position != paginaAtual) {
                it.type?.let {
                    AnalyticsDestaque(context).sendScrollEvent(
                        url = contentPost.url,
                        itemPosicaoAnterior = paginaAtual + 1,
                        itemPosicaoAtual = position + 1,
                        value = postPosition,
                        type = it
                    )
                }
            }
        }
        // Updated even when the item has no content, so the next comparison starts from this page.
        paginaAtual = position
    }

    /**
     * Both vote types share one layout. Any other type, null included, falls through to the
     * general card.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].type) {
            TYPE_VOTACAO_DUPLA_BBB -> TYPE_VOTACAO_DUPLA_VIEWHOLDER
            TYPE_VOTACAO_DUPLA_EC -> TYPE_VOTACAO_DUPLA_VIEWHOLDER
            TYPE_POST_COLUNISTA -> TYPE_POST_COLUNISTA_VIEWHOLDER
            TYPE_POST_COBERTURA -> TYPE_POST_COBERTURA_VIEWHOLDER
            else -> TYPE_GERAL_VIEW_HOLDER
        }
    }

    /**
     * The else branch inflates the general card for TYPE_GERAL_VIEW_HOLDER and for any other
     * value.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_VOTACAO_DUPLA_VIEWHOLDER -> VotacaoDuplaViewHolder(
            binding = VotacaoDuplaDestaqueBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
        TYPE_POST_COLUNISTA_VIEWHOLDER -> PostColunistaViewHolder(
            binding = PostColunistaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        TYPE_POST_COBERTURA_VIEWHOLDER -> PostCoberturaViewHolder(
            binding = PostCoberturaDestaqueBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        else -> PageHolder(
            binding = UiCardDestaqueBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position parameter is captured by the click lambdas below. They keep the position
        // from bind time, not the holder's current position.
        val item = list[position]
        when (holder.itemViewType) {
            TYPE_GERAL_VIEW_HOLDER -> {
                // Bind Default
                val content = item.content ?: return
                val binding = (holder as PageHolder).binding
                // Holders are recycled, so the scale type and banner are reset first.
                // setVotingButton only sets them again for enquete items.
                binding.backGroundCardDestaque.scaleType = holder.defaultScaleType
                binding.bannerCardDestaque.setImageDrawable(null)

                // content.url serves as the enquete URL that setBanner uses to look up the banner.
                setVotingButton(binding, item.type, content.url)

                setBackGround(binding.backGroundCardDestaque, getImagemBackGround(item))

                setJujuba(binding.jujubaCardDestaque, content.vertical)

                setTitle(binding.titleCardDestaque, content.title, content.vertical?.color)

                // This local onVideoClick shadows the constructor property of the same name.
                // Inside onVideoClickListener the name refers to the property, which is the
                // external callback.
                val onVideoClick = {
                    onVideoClickListener(content.title, content.video, position + 1, content.type)
                }

                // The non-video action of the media button triggers the card's own click listener,
                // so it behaves like a tap on the card.
                setBotaoCircular(
                    botao = binding.circleButtonCardDestaque,
                    item = content,
                    onVideoClick = { onVideoClick() },
                    onClick = {
                        binding.root.callOnClick()
                    }
                )

                // The let returns the result of onPostClick, which is Unit and not null, so the
                // elvis falls back to the video handler only when url is null. Click analytics is
                // sent only when both url and type are present.
                binding.root.setOnClickListener {
                    content.url?.let { url ->
                        content.type?.let { type ->
                            AnalyticsDestaque(context = context)
                                .sendClickEvent(
                                    url = url,
                                    itemPosicao = position + 1,
                                    value = postPosition,
                                    type = type
                                )
                        }
                        onPostClick.invoke(url)
                    } ?: onVideoClick()
                }
            }
            TYPE_VOTACAO_DUPLA_VIEWHOLDER -> {
                val binding = (holder as VotacaoDuplaViewHolder).binding

                // The vote card uses the landscape image, while the general card uses portrait for
                // non-enquete items.
                binding.bannerVotacao.loadImage(
                    context,
                    item.content?.image?.url?.landscape
                )

                binding.votacaoTitle.text = item.content?.title

                // With a null type, the dúvidas text, the icons and the dúvidas click listener are
                // not set.
                item.type?.let { type ->
                    setDuvidasTextView(binding, type)

                    setButtonIcons(binding, type)
                }

                // enquete is the first aggregated post whose type is "enquete", or null if there
                // is none. In that case the fallback branch sends an empty URL.
                binding.votoUnicoButton.setOnClickListener {
                    val enquete =
                        item.aggregatedPosts?.firstOrNull { agregado -> agregado.type == TIPO_ENQUETE }

                    // The flag is read at click time, so a remote change takes effect without
                    // rebinding. The native path uses the first aggregated post of any type, with
                    // spaces removed, so "a b" becomes "ab". It sends no vote analytics.
                    if (remoteConfig.enableVotacaoNativa()) {
                        onVotacaoClick(
                            item.aggregatedPosts?.firstOrNull()?.url.orEmpty().replace(" ", "")
                        )
                    } else {
                        if (item.type == TYPE_VOTACAO_DUPLA_EC) {
                            AnalyticsVotacaoDuplaEC(context = context).sendClickEvent(
                                url = enquete?.url.orEmpty(),
                                tipoVotacao = VOTO_UNICO
                            )
                        }
                        if (item.type == TYPE_VOTACAO_DUPLA_BBB) {
                            AnalyticsVotacaoDupla(context = context).sendClickEvent(
                                url = enquete?.url.orEmpty(),
                                tipoVotacao = VOTO_UNICO
                            )
                        }
                        onPostClick.invoke(enquete?.url.orEmpty())
                    }
                }

                // This button uses the item's own content url. If that url is null, a tap does
                // nothing.
                binding.votoTorcidaButton.setOnClickListener {
                    val url = item.content?.url
                    if (url != null) {
                        if (remoteConfig.enableVotacaoNativa()) {
                            // On the native path a screen view with content_type_internal
                            // "votacao" is logged before onVotacaoClick opens the vote.
                            googleTracking.onScreenView(screenName = screenName, "home") {
                                it.putString("content_type_internal", "votacao")
                            }
                            onVotacaoClick(url)
                        } else {
                            if (item.type == TYPE_VOTACAO_DUPLA_EC) {
                                AnalyticsVotacaoDuplaEC(context = context).sendClickEvent(
                                    url = url,
                                    tipoVotacao = VOTO_TORCIDA
                                )
                            }
                            if (item.type == TYPE_VOTACAO_DUPLA_BBB) {
                                AnalyticsVotacaoDupla(context = context).sendClickEvent(
                                    url = url,
                                    tipoVotacao = VOTO_TORCIDA
                                )
                            }
                            onPostClick(url)
                        }
                    }
                }
            }
            TYPE_POST_COLUNISTA_VIEWHOLDER -> {
                // BindPostColunista fills the holder. The layout overrides and click listeners
                // below come after it, so on these views they take the place of any values or
                // click listeners set there.
                BindPostColunista.setPost(
                    context = context,
                    activity = activity,
                    screenTitle = screenName,
                    holder = holder as PostColunistaViewHolder,
                    post = PostColunistaMapper.mapperPost(item),
                    onPostClick = onPostClick,
                    onVideoClick = onVideoClick,
                    getCategoria = getCategoria,
                    lifecycleOwner = lifecycleOwner,
                    isDestaque = true
                )
                (holder.binding.postColunistaCv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // A height of -1 is ViewGroup.LayoutParams.MATCH_PARENT. With zero margins,
                    // the card and its gradient fill the whole page.
                    setMargins(0, 0, 0, 0)
                    height = -1
                }
                (holder.binding.postColunistaGradienteIv.layoutParams as ViewGroup.MarginLayoutParams).height = -1
                // This is a second mapping of the same item, captured by the three listeners
                // below.
                val postColunista = PostColunistaMapper.mapperPost(item)
                holder.binding.postColunistaTitleTv.setOnClickListener {
                    AnalyticsPostColunistaDestaque(context).sendTitleClickEvent(
                        url = postColunista?.url,
                        tipoConteudo = postColunista?.type.orEmpty(),
                        nomeColunista = postColunista?.colunistaName.orEmpty(),
                        tituloMateria = postColunista?.title.orEmpty(),
                        mediaId = postColunista?.video?.id?.toString().orEmpty(),
                        posicaoDestaque = (holder as PostColunistaViewHolder).absoluteAdapterPosition
                    )
                    postColunista?.url?.let { onPostClick.invoke(it) }
                }
                holder.binding.postColunistaBotaoMedia.setOnClickListener {
                    AnalyticsPostColunistaDestaque(context).sendMediaButtonClickEvent(
                        url = postColunista?.url,
                        tipoConteudo = postColunista?.type.orEmpty(),
                        nomeColunista = postColunista?.colunistaName.orEmpty(),
                        tituloMateria = postColunista?.title.orEmpty(),
                        mediaId = postColunista?.video?.id?.toString().orEmpty(),
                        posicaoDestaque = (holder as PostColunistaViewHolder).absoluteAdapterPosition
                    )
                    // The plain let still runs when video is null, whether the post is null or has
                    // no video. In that case a tap opens the post url instead of the player.
                    postColunista?.video.let { video ->
                        if (video != null) {
                            // No ad data is passed, and TRACK_PATH_ORIGIN_POST marks the origin of
                            // the video.
                            onVideoClick(
                                video.id.toString(),
                                video.videoUrl,
                                postColunista?.title,
                                null,
                                TRACK_PATH_ORIGIN_POST
                            )
                        } else {
                            postColunista?.url?.let { onPostClick.invoke(it) }
                        }
                    }
                }
                holder.binding.postColunistaCreatorContainer.setOnClickListener {
                    AnalyticsPostColunistaDestaque(context).sendColunistaClickEvent(
                        url = postColunista?.url,
                        tipoConteudo = postColunista?.type.orEmpty(),
                        nomeColunista = postColunista?.colunistaName.orEmpty(),
                        tituloMateria = postColunista?.title.orEmpty(),
                        mediaId = postColunista?.video?.id?.toString().orEmpty(),
                        posicaoDestaque = (holder as PostColunistaViewHolder).absoluteAdapterPosition
                    )
                    postColunista?.colunistaUrl?.let { onPostClick.invoke(it) }
                }
            }
            TYPE_POST_COBERTURA_VIEWHOLDER -> {
                // Coverage posts are bound entirely by BindPostCobertura, with
                // onCoberturaPostClick in place of onPostClick.
                BindPostCobertura.setPost(
                    post = item,
                    context = context,
                    binding = (holder as PostCoberturaViewHolder).binding,
                    getCategoria = getCategoria,
                    activity = activity,
                    lifecycleOwner = lifecycleOwner,
                    screenTitle = screenName,
                    holder = holder,
                    onPostClick = onCoberturaPostClick
                )
            }
        }
    }

    /**
     * Only the two vote types reach this holder, so one branch always sets duvidasUrl. The URL is
     * read straight from the FirebaseRemoteConfig singleton at bind time, not through
     * RemoteConfigManager.
     */
    private fun setDuvidasTextView(binding: VotacaoDuplaDestaqueBinding, postType: String) {
        var duvidasUrl = ""
        if (postType == TYPE_VOTACAO_DUPLA_EC) {
            val duvidasTextView: TextView = binding.duvidasTv
            setTextConstraint(duvidasTextView, binding.cardLayout)
            duvidasUrl = FirebaseRemoteConfig.getInstance().getString(
                DUVIDAS_EC_URL_REMOTE_CONFIG
            )
        } else if (postType == TYPE_VOTACAO_DUPLA_BBB) {
            val duvidasTextView: TextView = binding.duvidasTv
            duvidasTextView.text = duvidasTextView.resources.getString(R.string.votacao_duvidas_bbb)
            duvidasUrl = FirebaseRemoteConfig.getInstance().getString(
                DUVIDAS_BBB_URL_REMOTE_CONFIG
            )
        }

        // The listener captures duvidasUrl as it was read at bind time. EC and BBB send different
        // analytics calls, but both open the same URL through onPostClick.
        binding.duvidasTv.setOnClickListener {
            if (postType == TYPE_VOTACAO_DUPLA_EC) {
                AnalyticsVotacaoDuplaEC(context = context)
                    .sendRedirectClickEvent(
                        url = duvidasUrl
                    )
            }
            if (postType == TYPE_VOTACAO_DUPLA_BBB) {
                AnalyticsVotacaoDupla(context = context)
                    .sendClickDuvidasEvent(
                        url = duvidasUrl
                    )
            }
            onPostClick(
                duvidasUrl
            )
        }
    }

    /**
     * Centers the EC text horizontally and adds a chevron at its end.
     */
    private fun setTextConstraint(textView: TextView, layout: ConstraintLayout) {
        textView.text = textView.resources.getString(R.string.votacao_duvidas_ec)
        // The width is set before clone, because ConstraintSet.clone copies each child's current
        // layout params. Setting it first means applyTo writes WRAP_CONTENT back and does not
        // restore the old width.
        textView.layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        val constraintSet = ConstraintSet()

        // clone starts from the layout's current constraints, so only the start and end links
        // below change, and applyTo commits them to the layout.
        constraintSet.clone(layout)
        constraintSet.connect(
            textView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            textView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        constraintSet.applyTo(layout)

        // Relative drawables put the chevron on the right in left-to-right layouts and on the left
        // in right-to-left ones.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, // start
            null, // top
            AppCompatResources.getDrawable(context, R.drawable.chevron_right), // end
            null // bottom
        )
    }

    /**
     * EC icons are also re-anchored inside their containers. BBB only swaps the image resources.
     */
    private fun setButtonIcons(binding: VotacaoDuplaDestaqueBinding, postType: String) {
        if (postType == TYPE_VOTACAO_DUPLA_EC) {
            setIconConstraint(
                binding.votoUnicoIc,
                binding.votoUnicoContainer,
                R.drawable.voto_unico_ec_ic
            )
            setIconConstraint(
                binding.votoTorcidaIc,
                binding.votoTorcidaContainer,
                R.drawable.voto_torcida_ec_ic
            )
        } else if (postType == TYPE_VOTACAO_DUPLA_BBB) {
            binding.votoUnicoIc.setImageResource(R.drawable.robbb_votacao_unica_ic)
            binding.votoTorcidaIc.setImageResource(R.drawable.robbb_votacao_torcida_ic)
        }
    }

    /**
     * The bottom margin is cleared before clone, for the same reason as the width in
     * setTextConstraint. Linking top and bottom to the parent then centers the icon vertically in
     * its container.
     */
    private fun setIconConstraint(iconImage: ImageView, layout: ConstraintLayout, drawableResource: Int) {
        (iconImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, topMargin, rightMargin, 0)
        }
        val constraintSet = ConstraintSet()

        constraintSet.clone(layout)
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            iconImage.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(layout)

        iconImage.setImageResource(drawableResource)
    }

    /**
     * The check uses the literal "enquete", which matches the value of TIPO_ENQUETE. For other
     * types the voting button is hidden and the banner and scale type keep the reset made in
     * onBindViewHolder.
     */
    private fun setVotingButton(
        binding: UiCardDestaqueBinding,
        type: String?,
        urlEnquete: String?
    ) {
        val isEnquete = type == "enquete"

        binding.votingButtonCardDestaque.visibility = if (isEnquete) View.VISIBLE else View.GONE

        if (isEnquete) {
            // The voting button reuses the card's click listener, so it follows the same
            // url-or-video rule.
            binding.votingButtonCardDestaque.setOnClickListener {
                binding.root.callOnClick()
            }
            setBannerImage(urlEnquete, binding.bannerCardDestaque)
            binding.backGroundCardDestaque.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    private fun setBannerImage(urlEnquete: String?, imageView: ImageView) {
        // getBannerByUrl may return null. In that case no image is loaded and the banner stays
        // cleared from bind.
        destaqueViewModel.getBannerByUrl(urlEnquete)?.let {
            imageView.loadImage(imageView.context, it.backgroundUrl)
        }
    }

    private fun setBackGround(imageView: ImageView, imageUrl: String?) {
        // A null URL skips loading, and no placeholder is set here.
        imageUrl?.let { imageView.loadImage(imageView.context, it) }
    }

    /**
     * Enquete cards show the landscape image with FIT_CENTER. Every other general card shows the
     * portrait image.
     */
    private fun getImagemBackGround(item: DestaqueCustomPost.ItemsDTO) = if (item.type == "enquete") {
        item.content?.image?.url?.landscape
    } else {
        item.content?.image?.url?.portrait
    }

    private fun setJujuba(
        tab: ChipTag,
        categoria: DestaqueCustomPost.VerticalDTO?
    ) {
        // The chip is shown only when the vertical has a title that is not blank. Its color and
        // icon are passed through even if they are null.
        val isChipVisible = categoria?.title.isNullOrBlank().not()
        tab.visibility = if (isChipVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (isChipVisible) {
            tab.setChipValue(
                title = categoria?.title,
                hexaColor = categoria?.color,
                urlIcon = categoria?.image
            )
        }
    }

    private fun setTitle(title: TitleText, titleString: String?, backGroundHexColor: String?) {
        // The title is trimmed, so " Foo " shows as "Foo".
        title.text = titleString?.trim()
        // The background changes only when the vertical color parses to a color int. Otherwise the
        // view keeps its current background.
        if (backGroundHexColor != null) backGroundHexColor.toColorIntOrNull()?.let { title.setBackgroundColor(it) }
    }

    private fun setBotaoCircular(
        botao: MediaButton,
        item: DestaqueCustomPost.ContentDTO,
        onVideoClick: () -> Unit,
        onClick: View.OnClickListener
    ) {
        // The builder derives the possible media types from the url and the video duration.
        // VOTACAO is removed, and MediaButton.validate picks the type to show, or null.
        val mediaButtonType = botao.validate(
            buildBotaoCircular.build(
                url = item.url,
                playListSize = null,
                videoDuration = item.video?.duration
            ).removeMediaBuild(DefaultMediaType.VOTACAO)
        )

        // With a null type no listener is attached. A VIDEO type opens the player, and any other
        // type acts as a card tap.
        mediaButtonType?.let { type ->
            botao.setOnClickListener {
                if (type == DefaultMediaType.VIDEO) {
                    onVideoClick()
                } else {
                    onClick.onClick(it)
                }
            }
        }
    }

    private fun onVideoClickListener(
        titulo: String?,
        video: VideoEntity?,
        itemPosicao: Int,
        type: String?,
    ) {
        // Nothing happens when there is no video. Analytics uses the video url and is sent only
        // when the content type is known. The callback runs only when the video id is non-null, so
        // a card with neither url nor video id does nothing on tap.
        video?.let {
            if (type != null) {
                AnalyticsDestaque(context = context).sendClickEvent(
                    url = it.videoUrl,
                    itemPosicao = itemPosicao,
                    value = postPosition,
                    type = type
                )
            }
            it.id?.let { id ->
                onVideoClick(
                    id.toString(),
                    it.videoUrl,
                    titulo,
                    null,
                    TRACK_PATH_ORIGIN_POST
                )
            }
        }
    }

    /**
     * The four view-type ints must stay distinct, because onCreateViewHolder and onBindViewHolder
     * branch on them. The type strings are matched exactly against ItemsDTO.type.
     */
    companion object {
        private const val TYPE_GERAL_VIEW_HOLDER = 0
        private const val TYPE_POST_COLUNISTA_VIEWHOLDER = 2
        private const val TYPE_POST_COBERTURA_VIEWHOLDER = 3

        //region Private Values
        private const val TRACK_PATH_ORIGIN_POST = "destaque - post video"
        private const val TYPE_VOTACAO_DUPLA_VIEWHOLDER = 1
        private const val TIPO_ENQUETE = "enquete"
        private const val TYPE_VOTACAO_DUPLA_BBB = "enquete-votacao-dupla-bbb"
        private const val TYPE_VOTACAO_DUPLA_EC = "enquete-votacao-dupla-estrela-da-casa"
        private const val TYPE_POST_COLUNISTA = "post-materia-react"
        private const val TYPE_POST_COBERTURA = "post-cobertura-react"
        private const val VOTO_UNICO = "voto-unico"
        private const val VOTO_TORCIDA = "voto-torcida"
        private const val DUVIDAS_EC_URL_REMOTE_CONFIG = "link_votacao_dupla_duvidas_ec"
        private const val DUVIDAS_BBB_URL_REMOTE_CONFIG = "link_votacao_dupla_duvidas"
        //endregion
    }
}
